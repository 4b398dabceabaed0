package driver.tom.com.chemabanglogistics.bean;

import java.util.List;

/**
 * The company home page: unread notice count, pending member checks and the order counts per order
 * type.
 */
public class HomeBean {

    private int notice_count;
    private int team_check_count;
    private List<ListBean> list;

    public int getNotice_count() {
        return notice_count;
    }

    public int getTeam_check_count() {
        return team_check_count;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One order type with its name and how many orders it holds.
     */
    public static class ListBean {

        private int type;
        private String name;
        private int count;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }
    }
}
