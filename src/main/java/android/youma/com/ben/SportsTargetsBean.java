/*
 * Holds one member's exercise target: the target type as a code and as text, the period with its
 * start and end times, the gender, grade and term it applies to, allowed ranges for pace and
 * stride frequency, a minimum time, today's and overall progress, and the term task. Every getter
 * returns its field unchanged. No percentage or completion flag is computed here, so callers
 * derive these from the progress fields themselves.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

public class SportsTargetsBean extends BaseBen {
    private String memberId;
    /**
     * type and typeStr are set independently, so changing one does not update the other.
     */
    private int type;
    private String typeStr;
    private String endTime;
    private int gender;
    private int grade;
    /**
     * The pace and stride-frequency bounds come in min/max pairs, but the setters accept any
     * values, and nothing here checks that min does not exceed max.
     */
    private double minMinkm;
    private double maxMinkm;
    private double minStrideFrequency;
    private double maxStrideFrequency;
    private String perio;
    private String schoolName;
    private String startTime;
    /**
     * studentCount is a String and must be parsed before it is used as a number.
     */
    private String studentCount;
    private int term;
    /**
     * todayFinishTime and todayTargetTime are ints, so dividing them directly uses integer
     * division: 15 / 30 yields 0, and a todayTargetTime of 0 throws ArithmeticException. Cast to
     * double first to get a fraction such as 0.5.
     */
    private int todayFinishTime;
    private int todayTargetTime;
    /**
     * todayValue is text while targetValue and finishCount are doubles, so comparing today's value
     * with the target needs a parse step first.
     */
    private String todayValue;
    private double finishCount;
    /**
     * finishTime is an int while finishCount is a double, so time progress and count progress come
     * in different numeric types.
     */
    private int finishTime;
    private double targetValue;
    private double termTask;

    public int getAround() {
        return around;
    }

    public void setAround(int around) {
        this.around = around;
    }

    /**
     * around, movementType and minTime are declared beside their accessors rather than with the
     * other fields, and each defaults to 0 until set.
     */
    private int around;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMovementType() {
        return movementType;
    }

    public void setMovementType(int movementType) {
        this.movementType = movementType;
    }

    private int movementType;

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public double getMinMinkm() {
        return minMinkm;
    }

    public void setMinMinkm(double minMinkm) {
        this.minMinkm = minMinkm;
    }

    public double getMaxMinkm() {
        return maxMinkm;
    }

    public void setMaxMinkm(double maxMinkm) {
        this.maxMinkm = maxMinkm;
    }

    public double getMinStrideFrequency() {
        return minStrideFrequency;
    }

    public void setMinStrideFrequency(double minStrideFrequency) {
        this.minStrideFrequency = minStrideFrequency;
    }

    public double getMaxStrideFrequency() {
        return maxStrideFrequency;
    }

    public void setMaxStrideFrequency(double maxStrideFrequency) {
        this.maxStrideFrequency = maxStrideFrequency;
    }

    public long getMinTime() {
        return minTime;
    }

    public void setMinTime(long minTime) {
        this.minTime = minTime;
    }

    /**
     * minTime is a long with no unit fixed by this class.
     */
    private long minTime;

    public String getPerio() {
        return perio;
    }

    public void setPerio(String perio) {
        this.perio = perio;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(String studentCount) {
        this.studentCount = studentCount;
    }

    public int getTerm() {
        return term;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public int getTodayFinishTime() {
        return todayFinishTime;
    }

    public void setTodayFinishTime(int todayFinishTime) {
        this.todayFinishTime = todayFinishTime;
    }

    public int getTodayTargetTime() {
        return todayTargetTime;
    }

    public void setTodayTargetTime(int todayTargetTime) {
        this.todayTargetTime = todayTargetTime;
    }

    public String getTodayValue() {
        return todayValue;
    }

    public void setTodayValue(String todayValue) {
        this.todayValue = todayValue;
    }

    public double getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(double finishCount) {
        this.finishCount = finishCount;
    }

    public int getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(int finishTime) {
        this.finishTime = finishTime;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public double getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(double targetValue) {
        this.targetValue = targetValue;
    }

    public double getTermTask() {
        return termTask;
    }

    public void setTermTask(double termTask) {
        this.termTask = termTask;
    }

}
