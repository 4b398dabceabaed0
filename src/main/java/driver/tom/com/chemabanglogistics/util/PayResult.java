package driver.tom.com.chemabanglogistics.util;

import java.util.Map;

/**
 * Alipay's answer from PayTask.payV2: resultStatus ("9000" = paid, "8000" = processing, "6001" =
 * cancelled...) and result (the signed result text).
 */
public class PayResult {
    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
