package driver.tom.com.chemabanglogistics.net.ApiService;

/**
 * The envelope every endpoint answers with: {"code":1,"message":"...","data":...}. code 1 means
 * success; other codes (-15, -16, -17, -22, -23 ...) carry a meaning the presenters act on. data may
 * be null, also on success.
 */
public class ResponseEntity<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
