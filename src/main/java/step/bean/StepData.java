/*
 * Plain data holder for one step-count row; StepDataDao builds it through the four-argument
 * constructor and fills id through setId after an insert.
 */
package step.bean;

/**
 * 某个用户某一天的步数，存在本地数据库（StepDataDao），一人一天一条。
 */
public class StepData {

    /**
     * 数据库 id，插入后由数据库给出。
     */
    private Long id;
    private String userId;//用户 id
    private String today;//日期，StringUtils.getTodayDate() 的格式
    private int step;//当天的步数

    /**
     * Argument order id, userId, today, step matches table columns 0 to 3, which
     * StepDataDao.readEntity passes in that order.
     */
    public StepData(Long id, String userId, String today, int step) {
        this.id = id;
        this.userId = userId;
        this.today = today;
        this.step = step;
    }

    public StepData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
