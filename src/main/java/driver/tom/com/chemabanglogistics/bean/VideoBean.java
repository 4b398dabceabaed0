package driver.tom.com.chemabanglogistics.bean;

/**
 * The address of an order's video.
 */
public class VideoBean {

    private String video;

    public String getVideo() {
        return video;
    }
}
