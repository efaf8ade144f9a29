/*
 * Groups six per-activity summaries (steps, walking, running, riding and two term-based running
 * records), each in its own inner class with plain getters and setters. The outer object only
 * holds references: its getters return the stored inner object itself, so changes made through a
 * returned object show up here. The inner classes are non-static, so creating one in code needs an
 * enclosing instance, as in outer.new stepBean(). Every duration getter multiplies its stored
 * value by 1000 while its setter stores the value unscaled, and boxed fields read as null, not
 * zero, when never set.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

public class MySportsSevenBean extends BaseBen {

    /**
     * Any of the six summaries stays null until set, so callers check each one before reading its
     * fields.
     */
    private stepBean step;
    private walkingBean walking;
    private runningBean running;
    private ridingBean riding;
    private mrunningBean mrunning;
    private ldrunningBean ldrunning;

    /**
     * Returns the held object, not a copy, so setting a field on it changes this summary.
     */
    public stepBean getStep() {
        return step;
    }

    public void setStep(stepBean step) {
        this.step = step;
    }

    public walkingBean getWalking() {
        return walking;
    }

    public void setWalking(walkingBean walking) {
        this.walking = walking;
    }

    public runningBean getRunning() {
        return running;
    }

    public void setRunning(runningBean running) {
        this.running = running;
    }

    public ridingBean getRiding() {
        return riding;
    }

    public void setRiding(ridingBean riding) {
        this.riding = riding;
    }

    /**
     * Returns the held record for this running category, or null if none was set.
     */
    public mrunningBean getMrunning() {
        return mrunning;
    }

    public void setMrunning(mrunningBean mrunning) {
        this.mrunning = mrunning;
    }

    public ldrunningBean getLdrunning() {
        return ldrunning;
    }

    public void setLdrunning(ldrunningBean ldrunning) {
        this.ldrunning = ldrunning;
    }

    /**
     * Step summary: the counts and the calorie total are kept as text, while the distance is a
     * boxed Float.
     */
    public class stepBean extends BaseBen {
        /**
         * 最大步数
         */
        private  String maxStepedNum;

        /**
         * 总消耗能量
         */
        private  String totalStepedCalorie;

        /**
         * 总步数
         */
        private  String totalStepedNum;

        /**
         * 总公里数
         */
        private  Float totalStepedDistance;


        /**
         * The value is returned as text, so comparing two maxima needs numeric parsing; string
         * order would put "900" after "1200".
         */
        public String getMaxStepedNum() {
            return maxStepedNum;
        }

        public void setMaxStepedNum(String maxStepedNum) {
            this.maxStepedNum = maxStepedNum;
        }

        public String getTotalStepedCalorie() {
            return totalStepedCalorie;
        }

        public void setTotalStepedCalorie(String totalStepedCalorie) {
            this.totalStepedCalorie = totalStepedCalorie;
        }

        /**
         * May return null, and assigning it to a primitive float unboxes it and throws
         * NullPointerException when unset.
         */
        public Float getTotalStepedDistance() {
            return totalStepedDistance;
        }

        public void setTotalStepedDistance(Float totalStepedDistance) {
            this.totalStepedDistance = totalStepedDistance;
        }

        public String getTotalStepedNum() {
            return totalStepedNum;
        }

        public void setTotalStepedNum(String totalStepedNum) {
            this.totalStepedNum = totalStepedNum;
        }
    }

    /**
     * Walking summary: distances are Float, the fastest and overall paces are text, and the total
     * time is a Long scaled on read.
     */
    public class walkingBean extends BaseBen {
        /**
         * 最长距离
         */
        private  Float maxWalkDistance;

        /**
         * 最快配速
         */
        private  String maxWalkPace;

        /**
         * 总消耗能量
         */
        private  String totalWalkCalorie;

        /**
         * 总公里数
         */
        private  Float totalWalkDistance;

        /**
         * 总时间
         */
        private  Long totalWalkTime;

        /**
         * 总配速
         */
        private  String walkPace;

        /**
         * The longest single walk is kept apart from the total distance, and neither is checked
         * against the other.
         */
        public Float getMaxWalkDistance() {
            return maxWalkDistance;
        }

        public void setMaxWalkDistance(Float maxWalkDistance) {
            this.maxWalkDistance = maxWalkDistance;
        }

        /**
         * The fastest walking pace is text here, whereas the running summary holds its fastest
         * pace as a Float, so the two are not read the same way.
         */
        public String getMaxWalkPace() {
            return maxWalkPace;
        }

        public void setMaxWalkPace(String maxWalkPace) {
            this.maxWalkPace = maxWalkPace;
        }

        public String getTotalWalkCalorie() {
            return totalWalkCalorie;
        }

        public void setTotalWalkCalorie(String totalWalkCalorie) {
            this.totalWalkCalorie = totalWalkCalorie;
        }

        /**
         * Total walking distance as a boxed Float, so null and 0 are distinct states here.
         */
        public Float getTotalWalkDistance() {
            return totalWalkDistance;
        }

        public void setTotalWalkDistance(Float totalWalkDistance) {
            this.totalWalkDistance = totalWalkDistance;
        }

        public Long getTotalWalkTime() {
            // Returns the stored value times 1000, so a stored 90 reads back as 90000. Returns
            // null when the value was never set. The setter stores the
            // value unscaled, so copying this getter into the setter multiplies it by 1000 on each
            // pass. Values above Long.MAX_VALUE / 1000 overflow without error.
            return totalWalkTime == null ? null : totalWalkTime*1000L;
        }

        /**
         * Passing null clears the time, after which the getter returns null again rather than 0.
         */
        public void setTotalWalkTime(Long totalWalkTime) {
            this.totalWalkTime = totalWalkTime;
        }

        /**
         * The overall pace is returned as stored text; nothing here derives it from distance and
         * time.
         */
        public String getWalkPace() {
            return walkPace;
        }

        public void setWalkPace(String walkPace) {
            this.walkPace = walkPace;
        }
    }

    /**
     * Running summary with the same layout as the walking one, except that its fastest pace is a
     * Float.
     */
    public class runningBean extends BaseBen {
        /**
         * 最长距离
         */
        private  Float maxRunDistance;

        /**
         * 最快配速
         */
        private  Float maxRunPace;

        /**
         * 总消耗能量
         */
        private  String totalRunCalorie;

        /**
         * 总公里数
         */
        private  Float totalRunDistance;

        /**
         * 总时间
         */
        private  Long totalRunTime;

        /**
         * 总配速
         */
        private  String runPace;

        public Float getMaxRunDistance() {
            return maxRunDistance;
        }

        public void setMaxRunDistance(Float maxRunDistance) {
            this.maxRunDistance = maxRunDistance;
        }

        /**
         * Null when unset, and unboxing it to a primitive float throws NullPointerException.
         */
        public Float getMaxRunPace() {
            return maxRunPace;
        }

        public void setMaxRunPace(Float maxRunPace) {
            this.maxRunPace = maxRunPace;
        }

        public String getTotalRunCalorie() {
            return totalRunCalorie;
        }

        public void setTotalRunCalorie(String totalRunCalorie) {
            this.totalRunCalorie = totalRunCalorie;
        }

        public Float getTotalRunDistance() {
            return totalRunDistance;
        }

        public void setTotalRunDistance(Float totalRunDistance) {
            this.totalRunDistance = totalRunDistance;
        }

        public Long getTotalRunTime() {
            // Same scaling as the walking time: stored value times 1000, and null
            // if never set.
            return totalRunTime == null ? null : totalRunTime*1000L;
        }

        /**
         * Stores the given value as is; for example, 45 set here reads back as 45000 from
         * getTotalRunTime.
         */
        public void setTotalRunTime(Long totalRunTime) {
            this.totalRunTime = totalRunTime;
        }

        public String getRunPace() {
            return runPace;
        }

        public void setRunPace(String runPace) {
            this.runPace = runPace;
        }
    }

    /**
     * The riding summary tracks speed instead of pace: the top speed is a Float and the overall
     * speed is text.
     */
    public class ridingBean extends BaseBen {
        /**
         * 最高速度
         */
        private  Float maxRideSpeed;

        /**
         * 最长距离
         */
        private  Float maxRideDistance;

        /**
         * 总消耗能量
         */
        private  String totalRideCalorie;

        /**
         * 总公里数
         */
        private  Float totalRideDistance;

        /**
         * 总时间
         */
        private  Long totalRideTime;

        /**
         * 总速度
         */
        private  String rideSpeed;

        /**
         * Null until set; because the overall rideSpeed is text, comparing it with this value
         * needs parsing first.
         */
        public Float getMaxRideSpeed() {
            return maxRideSpeed;
        }

        public void setMaxRideSpeed(Float maxRideSpeed) {
            this.maxRideSpeed = maxRideSpeed;
        }

        public Float getMaxRideDistance() {
            return maxRideDistance;
        }

        public void setMaxRideDistance(Float maxRideDistance) {
            this.maxRideDistance = maxRideDistance;
        }

        /**
         * Calorie totals in every summary here are text, so summing them across activities means
         * parsing each one.
         */
        public String getTotalRideCalorie() {
            return totalRideCalorie;
        }

        public void setTotalRideCalorie(String totalRideCalorie) {
            this.totalRideCalorie = totalRideCalorie;
        }

        public Float getTotalRideDistance() {
            return totalRideDistance;
        }

        public void setTotalRideDistance(Float totalRideDistance) {
            this.totalRideDistance = totalRideDistance;
        }

        public Long getTotalRideTime() {
            // Same scaling as the walking time: stored value times 1000, and null
            // if never set.
            return totalRideTime == null ? null : totalRideTime*1000L;
        }

        /**
         * Stores the value unscaled: a stored 120 reads back as 120000 from getTotalRideTime, and
         * null stays null.
         */
        public void setTotalRideTime(Long totalRideTime) {

            this.totalRideTime = totalRideTime;
        }

        public String getRideSpeed() {
            return rideSpeed;
        }

        public void setRideSpeed(String rideSpeed) {
            this.rideSpeed = rideSpeed;
        }
    }

    /**
     * Term and weekly figures for one running category. The term distance is text while the weekly
     * distance is a Float, so the two cannot be compared without parsing.
     */
    public class mrunningBean extends BaseBen {
        /**
         * 本学期达成次数
         */
        private  String reachMrunScore;

        /**
         * 本学期达成目标
         */
        private  String reachMrunTargetNum;

        /**
         *
         * 总公里数
         */
        private  String termMrunDistance;

        /**
         *
         * 每周公里数
         */
        private  Float weekMrunDistance;

        /**
         * 每周运动次数
         */
        private  String weekMrunNum;

        /**
         * 每周运动配速
         */
        private  String weekMrunPace;

        /**
         * 每周时间
         */
        private  Long weekMrunTime;

        /**
         * The score and the target number are both text, so comparing them numerically means
         * parsing both first.
         */
        public String getReachMrunScore() {
            return reachMrunScore;
        }

        public void setReachMrunScore(String reachMrunScore) {
            this.reachMrunScore = reachMrunScore;
        }

        public String getReachMrunTargetNum() {
            return reachMrunTargetNum;
        }

        public void setReachMrunTargetNum(String reachMrunTargetNum) {
            this.reachMrunTargetNum = reachMrunTargetNum;
        }

        /**
         * The term distance comes back as text, unlike the Float weekly distance.
         */
        public String getTermMrunDistance() {
            return termMrunDistance;
        }

        public void setTermMrunDistance(String termMrunDistance) {
            this.termMrunDistance = termMrunDistance;
        }

        /**
         * Boxed weekly distance that is null when unset; unboxing that null throws
         * NullPointerException.
         */
        public Float getWeekMrunDistance() {
            return weekMrunDistance;
        }

        public void setWeekMrunDistance(Float weekMrunDistance) {
            this.weekMrunDistance = weekMrunDistance;
        }

        /**
         * The weekly session count and weekly pace are text, so both need parsing for arithmetic.
         */
        public String getWeekMrunNum() {
            return weekMrunNum;
        }

        public void setWeekMrunNum(String weekMrunNum) {
            this.weekMrunNum = weekMrunNum;
        }

        public String getWeekMrunPace() {
            return weekMrunPace;
        }

        public void setWeekMrunPace(String weekMrunPace) {
            this.weekMrunPace = weekMrunPace;
        }

        public Long getWeekMrunTime() {
            // Same scaling as the walking time: stored value times 1000, and null
            // if never set.
            return weekMrunTime == null ? null : weekMrunTime*1000L;
        }

        /**
         * Stores the weekly time unscaled, so 300 set here reads back as 300000 from
         * getWeekMrunTime.
         */
        public void setWeekMrunTime(Long weekMrunTime) {
            this.weekMrunTime = weekMrunTime;
        }
    }

    /**
     * Mirrors the previous class field for field, with the same types and the same times-1000
     * scaling of the weekly time on read.
     */
    public class ldrunningBean extends BaseBen {
        /**
         * 本学期达成次数
         */
        private  String reachLdrunScore;

        /**
         * 本学期达成目标
         */
        private  String reachLdrunTargetNum;

        /**
         *
         * 总公里数
         */
        private  String termLdrunDistance;

        /**
         *
         * 每周公里数
         */
        private  Float weekLdrunDistance;

        /**
         * 每周运动次数
         */
        private  String weekLdrunNum;

        /**
         * 每周运动配速
         */
        private  String weekLdrunPace;

        /**
         * 每周时间
         */
        private  Long weekLdrunTime;

        public String getReachLdrunScore() {
            return reachLdrunScore;
        }

        public void setReachLdrunScore(String reachLdrunScore) {
            this.reachLdrunScore = reachLdrunScore;
        }

        /**
         * The target number is text like the score, so a numeric comparison needs both parsed.
         */
        public String getReachLdrunTargetNum() {
            return reachLdrunTargetNum;
        }

        public void setReachLdrunTargetNum(String reachLdrunTargetNum) {
            this.reachLdrunTargetNum = reachLdrunTargetNum;
        }

        public String getTermLdrunDistance() {
            return termLdrunDistance;
        }

        public void setTermLdrunDistance(String termLdrunDistance) {
            this.termLdrunDistance = termLdrunDistance;
        }

        /**
         * Null until set, and unboxing it to a primitive throws NullPointerException.
         */
        public Float getWeekLdrunDistance() {
            return weekLdrunDistance;
        }

        public void setWeekLdrunDistance(Float weekLdrunDistance) {
            this.weekLdrunDistance = weekLdrunDistance;
        }

        public String getWeekLdrunNum() {
            return weekLdrunNum;
        }

        public void setWeekLdrunNum(String weekLdrunNum) {
            this.weekLdrunNum = weekLdrunNum;
        }

        public String getWeekLdrunPace() {
            return weekLdrunPace;
        }

        public void setWeekLdrunPace(String weekLdrunPace) {
            this.weekLdrunPace = weekLdrunPace;
        }

        public Long getWeekLdrunTime() {
            // Same scaling as the walking time: stored value times 1000, and null
            // if never set.
            return weekLdrunTime == null ? null : weekLdrunTime*1000L;
        }

        /**
         * Stores the weekly time unscaled; getWeekLdrunTime multiplies it by 1000 on each read.
         */
        public void setWeekLdrunTime(Long weekLdrunTime) {
            this.weekLdrunTime = weekLdrunTime;
        }
    }
}
