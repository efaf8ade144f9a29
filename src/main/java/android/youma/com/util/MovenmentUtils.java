/*
 * Static helpers for a workout feature: they estimate energy from tables of coefficients chosen by
 * sex, speed band and weight band, work out step-based distance and energy, format pace and total
 * time as text, blend two colours, and smooth map track points. The coefficient methods feed the
 * energy methods, which multiply the coefficient by a time or duration. Some step-energy methods
 * read the current user's height and weight through SqlHelper and the application's user id. The
 * only fields are static final tables, so the class has no mutable state and methods can be called
 * in any order.
 */
package android.youma.com.util;

import android.graphics.Color;
import android.youma.com.app.MyApplication;
import android.youma.com.ben.NewUserBen;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.youmalible.utils.StringUtils;

import com.amap.api.maps.model.LatLng;
import com.orhanobut.logger.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so callers use the class directly and never hold an instance.
 */
public class MovenmentUtils {
    /**
     * 获取跑步/散走的相关属性
     * @param weight 体重
     * @param Sex  性别
     * @param amongTo 速度
     * @param outTime 时间
     * @return
     */
    public static double getRunOrWarkingEng(double weight, int Sex, double amongTo,double outTime) {
        // Stays 0 whenever speed, weight or time is exactly zero; negative or non-zero values go
        // through unchanged.
        double eng=0;
        if (amongTo!=0&&weight!=0&&outTime!=0) {
            // The coefficient comes from the running/walking tables; for example, speed 7 and male
            // weight 70 give 9.84, so 30 units of time give 295.2.
            double k=getWarkingOrRinK(weight,Sex,amongTo);
            eng=k*outTime;
            Logger.d("消耗的能量eng="+eng);
        }
        return eng;
    }


    /**
     * 骑行能量消耗
     * @param weight  体重
     * @param Sex 性别
     * @param amongTo 速度
     * @param outTime 时间
     * @return
     */
    public static double getRideEng(double weight, int Sex, double amongTo,double outTime) {
        double eng=0;
        // Uses the same zero-input rule as the running path; only the coefficient lookup differs.
        if (amongTo!=0&&weight!=0&&outTime!=0) {
            double k=getRideK(weight,Sex,amongTo);
            eng=k*outTime;
            Logger.d("消耗的能量eng="+eng);
        }
        return eng;
    }


    /**
     * 获取跑步/散步的消耗k
     * @param weight 体重
     * @param Sex 性别
     * @param amongTo 速度
     * @return
     */
    public static  double getWarkingOrRinK(double weight, int Sex, double amongTo) {
        // Speed bands map to table rows 0 to 6: up to 3.5 is row 0, then each 1.0 step up to 7.5,
        // then up to 8 is row 5, and anything faster is row 6.
        int one_index;//速度下标
        // Starts at 0, so any weight that matches no band uses the first column of the chosen
        // table.
        int two_index=0;//体重下标
        if (amongTo<=3.5) {
            one_index=0;
        }else if (amongTo<=4.5) {
            one_index=1;
        }else if (amongTo<=5.5) {
            one_index=2;
        }else if (amongTo<=6.5) {
            one_index=3;
        }else if (amongTo<=7.5) {
            one_index=4;
        }else if (amongTo<=8) {
            one_index=5;
        }else {
            one_index=6;
        }
        Logger.d("当前速度分级为："+one_index);
        double k_value;
        // Only Sex equal to 1 uses the k_typ_1 table with bands from 50 kg; any other value uses
        // k_typ_2 with bands from 40 kg.
        if (Sex==1) {
            if (weight>50&&weight<=54){
                two_index=0;
            }else if (weight>=55&&weight<=59){
                two_index=1;
            }else if (weight>=60&&weight<=64){
                two_index=2;
            }else if (weight>=65&&weight<=69){
                two_index=3;
            }else if (weight>=70&&weight<=74){
                two_index=4;
            }else if (weight>=75&&weight<=79){
                two_index=5;
            }else if (weight>=80&&weight<=84){
                two_index=6;
            }else if (weight>=85&&weight<=89){
                two_index=7;
            }else if (weight>=90&&weight<=94){
                two_index=8;
            }
            // Example: speed 7 gives row 4 and weight 70 gives column 4, so k_typ_1[4][4] is 9.84.
            k_value=k_typ_1[one_index][two_index];
        }else {
            if (weight>40&&weight<=44){
                two_index=0;
            }else if (weight>=45&&weight<=49){
                two_index=1;
            }else if (weight>=50&&weight<=54){
                two_index=2;
            }else if (weight>=55&&weight<=59){
                two_index=3;
            }else if (weight>=60&&weight<=64){
                two_index=4;
            }else if (weight>=65&&weight<=69){
                two_index=5;
            }else if (weight>=70&&weight<=74){
                two_index=6;
            }else if (weight>=75&&weight<=79){
                two_index=7;
            }else if (weight>=80&&weight<=84){
                two_index=8;
            }
            // Example: speed 5 gives row 2 and weight 50 gives column 2, so k_typ_2[2][2] is 4.85.
            k_value=k_typ_2[one_index][two_index];
        }
        Logger.d("得到到系数为k="+k_value);
        return k_value;
    }

    /**
     * 获取骑行的消耗k
     * @param weight 体重
     * @param Sex 性别
     * @param amongTo 速度
     * @return
     */
    public static  double getRideK(double weight, int Sex, double amongTo) {
        // Riding has three speed rows: up to 10, up to 15, and faster.
        int one_index;//速度下标
        int two_index=0;//体重下标
        if (amongTo<=10) {
            one_index=0;
        }else if (amongTo<=15) {
            one_index=1;
        }else {
            one_index=2;
        }
        Logger.d("当前速度分级为："+one_index);
        double k_value;
        // Weight bands and the default column 0 follow the same rules as in getWarkingOrRinK.
        if (Sex==1) {
            if (weight>50&&weight<=54){
                two_index=0;
            }else if (weight>=55&&weight<=59){
                two_index=1;
            }else if (weight>=60&&weight<=64){
                two_index=2;
            }else if (weight>=65&&weight<=69){
                two_index=3;
            }else if (weight>=70&&weight<=74){
                two_index=4;
            }else if (weight>=75&&weight<=79){
                two_index=5;
            }else if (weight>=80&&weight<=84){
                two_index=6;
            }else if (weight>=85&&weight<=89){
                two_index=7;
            }else if (weight>=90&&weight<=94){
                two_index=8;
            }
            k_value=k_type_r_1[one_index][two_index];
        }else {
            if (weight>40&&weight<=44){
                two_index=0;
            }else if (weight>=45&&weight<=49){
                two_index=1;
            }else if (weight>=50&&weight<=54){
                two_index=2;
            }else if (weight>=55&&weight<=59){
                two_index=3;
            }else if (weight>=60&&weight<=64){
                two_index=4;
            }else if (weight>=65&&weight<=69){
                two_index=5;
            }else if (weight>=70&&weight<=74){
                two_index=6;
            }else if (weight>=75&&weight<=79){
                two_index=7;
            }else if (weight>=80&&weight<=84){
                two_index=8;
            }
            // Example: speed 12 gives row 1 and female weight 50 gives column 2, so
            // k_type_r_2[1][2] is 4.6.
            k_value=k_type_r_2[one_index][two_index];
        }
        Logger.d("得到到系数为k="+k_value);
        return k_value;
    }

    /**
     * 获取总消耗的能量
     *
     * @param x1      体重（公斤）
     * @param speed
     * @return
     */

    public static double getRunEnergy(double x1,double speed) {
        // Multiplies weight by speed and a fixed 1.036; for example, 60 and 10 give 621.6.
        BigDecimal bigDecimal=new BigDecimal(x1*speed*1.036);
        // Rounds to two decimal places with half-down rounding.
        double enj=bigDecimal.setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
        return enj;
    }


    /**
     * 骑自行车的能量消耗
     *
     * @param x1
     * @param x2
     * @param t     时间
     * @return
     */
    public static double getRideEnergy(double x1,double x2,long t) {
        double enj=0;
        try {
            double g=9.8;
            // Multiplies both inputs by gravity 9.8, 0.25, the time, 0.2389 and 0.001 in a single
            // double expression before it is wrapped in BigDecimal.
            BigDecimal bigDecimal=new BigDecimal(x1*x2*g*0.25*t*0.2389*0.001);
            enj=bigDecimal.setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("数字转化异常-->"+" X1="+x1+" x2="+x2+" t="+t );
        }

        return enj;
    }


    /**
     * 跑步能量   E=t*k
     *
     *  k=9.29  if  男，体重50-54
     *
     * @param time      时间
     * @param gander 性别
     * @param weight 体重(kg)
     * @return
     */
    public static double getRunEnergy(int time, int gander, double weight) {
        // Type 1 picks the running coefficient; for example, male weight 70 gives 10.42, so time
        // 30 returns 312.6.
        double k=getWarkingK(weight,gander,1);
        double k_enj=k*time;

        BigDecimal bigDecimal=new BigDecimal(k_enj);
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
    }

    /**
     * 散步能量计算
     * @param time 时间
     * @param gander 性别
     * @param weight 体重
     * @return  返回他的能量值
     */
    public static double getWEnergy(int time, int gander, double weight) {
        // Type 2 picks the walking coefficient; for example, male weight 60 gives 6.8, so time 30
        // returns 204.0.
        double k=getWarkingK(weight,gander,2);
        double k_enj=k*time;
        BigDecimal bigDecimal=new BigDecimal(k_enj);
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
    }

    /**
     * 骑行
     * @param time 时间
     * @param gander 性别
     * @param weight 体重
     * @return  返回他的能量值
     */
    public static double getRideEnergy(int time, int gander, double weight) {
        // Type 3 picks the riding coefficient; for example, female weight 50 gives 4.6, so time 20
        // returns 92.0.
        double k=getWarkingK(weight,gander,3);
        double enj=k*time;
        BigDecimal bigDecimal=new BigDecimal(enj);
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
    }

    /**
     * 获取  K   1：跑步，2：散步，3：骑车
     * @param weight 体重(单位：kg）
     * @param gander 性别  1.男     其他：女
     * @param type 类型 1：跑步，2：散步，3：骑车
     * @return
     */
    public static double getWarkingK(double weight, int gander, int type) {
        // Any type other than 1 or 2 takes the riding branch in both stages below.
        double K=0;
        // These defaults equal the first weight band's values, so weights outside every band
        // behave like the lightest band.
        if (type==1) {
            if (gander==1) {
                K=9.29;
            }else {
                K=7.85;
            }
        }else if (type==2) {
            if (gander==1) {
                K=6.31;
            }else {
                K=5.54;
            }
        } else{
            if (gander==1) {
                K=4.86;
            }else {
                K=4.08;
            }
        }
        // The values per band match fixed rows of the speed tables: male running equals k_typ_1
        // row 5, male walking equals k_typ_1 row 3, and male riding equals k_type_r_1 row 1.
        if (gander==1) {
            if (weight>50&&weight<=54){
                if (type==1){
                    K=9.29;
                }else if (type==2){
                    K=6.31;
                }else {
                    K=4.86;
                }
            }else if (weight>=55&&weight<=59){
                if (type==1){
                    K=9.65;
                }else if (type==2){
                    K=6.57;
                }else {
                    K=5.07;
                }
            }else if (weight>=60&&weight<=64){
                if (type==1){
                    K=9.95;
                }else if (type==2){
                    K=6.8;
                }else {
                    K=5.25;
                }
            }else if (weight>=65&&weight<=69){
                if (type==1){
                    K=10.21;
                }else if (type==2){
                    K=7.02;
                }else {
                    K=5.41;
                }
            }else if (weight>=70&&weight<=74){
                if (type==1){
                    K=10.42;
                }else if (type==2){
                    K=7.22;
                }else {
                    K=5.53;
                }
            }else if (weight>=75&&weight<=79){
                if (type==1){
                    K=10.58;
                }else if (type==2){
                    K=7.4;
                }else {
                    K=5.62;
                }
            }else if (weight>=80&&weight<=84){
                if (type==1){
                    K=10.69;
                }else if (type==2){
                    K=7.55;
                }else {
                    K=5.69;
                }
            }else if (weight>=85&&weight<=89){
                if (type==1){
                    K=10.75;
                }else if (type==2){
                    K=7.69;
                }else {
                    K=5.72;
                }
            }else if (weight>=90&&weight<=94){
                if (type==1){
                    K=10.77;
                }else if (type==2){
                    K=7.81;
                }else {
                    K=5.72;
                }
            }
        }else {
            // Female running, walking and riding likewise equal k_typ_2 row 5, k_typ_2 row 3 and
            // k_type_r_2 row 1.
            if (weight>40&&weight<=44){
                if (type==1){
                    K=7.85;
                }else if (type==2){
                    K=5.54;
                }else {
                    K=4.08;
                }
            }else if (weight>=45&&weight<=49){
                if (type==1){
                    K=8.31;
                }else if (type==2){
                    K=5.83;
                }else {
                    K=4.36;
                }
            }else if (weight>=50&&weight<=54){
                if (type==1){
                    K=8.71;
                }else if (type==2){
                    K=6.11;
                }else {
                    K=4.6;
                }
            }else if (weight>=55&&weight<=59){
                if (type==1){
                    K=9.07;
                }else if (type==2){
                    K=6.37;
                }else {
                    K=4.81;
                }
            }else if (weight>=60&&weight<=64){
                if (type==1){
                    K=9.37;
                }else if (type==2){
                    K=6.6;
                }else {
                    K=4.99;
                }
            }else if (weight>=65&&weight<=69){
                if (type==1){
                    K=9.63;
                }else if (type==2){
                    K=6.82;
                }else {
                    K=5.15;
                }
            }else if (weight>=70&&weight<=74){
                if (type==1){
                    K=9.84;
                }else if (type==2){
                    K=7.02;
                }else {
                    K=5.27;
                }
            }else if (weight>=75&&weight<=79){
                if (type==1){
                    K=10.00;
                }else if (type==2){
                    K=7.20;
                }else {
                    K=5.36;
                }
            }else if (weight>=80&&weight<=84){
                if (type==1){
                    K=10.11;
                }else if (type==2){
                    K=7.35;
                }else {
                    K=5.43;
                }
            }
        }
        return K;
    }

    /**
     * 获取配速
     *
     * @param time     时间
     * @param distance 距离
     * @return 时间/距离
     */
    public static double getWithSpeed(double time, double distance) {
        // Pace is time per unit of distance; as double division, a zero distance gives Infinity,
        // or NaN when time is also zero.
        double s = time/ distance;
        return s;
    }

    /**
     * Keeps the whole-number part of the value's string form and adds a minute mark; for example,
     * 5.5 becomes "5'".
     */
    public static String getSpeedOfM(double speed) {
        String s = speed + "";
        if (s.indexOf(".") != -1) {
            String speed_s = s.substring(0, s.indexOf("."));
            return speed_s + "'";
        } else {
            // A NaN pace, such as one from 0/0 in getWithSpeed, prints as "0'".
            if (s.equals("NaN")){
                return "0'";
            }
            return s + "'";
        }
    }

    public static String getSpeedofS(double speed) {
        String s = speed + "";
        if (s.indexOf(".") != -1) {
            // Takes the digits after the decimal point as a fraction of the power of ten of their
            // length and turns it into seconds.
            String speed_xiao_String = s.substring(s.indexOf(".")+1, s.length());
            double j=10.0;
            j=Math.pow(j, speed_xiao_String.length());
            double i = StringUtils.toDouble(speed_xiao_String);
            // Example: 5.25 gives digits "25" and j of 100, so 25*60/100 gives 15 and the method
            // returns 15".
            int ss=(int)((i*60.0)/j);
            return ss + "\"";
        } else {
            return "0"+ "\"";
        }
    }

    /**
     * 根据身高、性别和步数计算路程
     * @param height
     * @param gander
     * @param step
     * @return
     */
    public static double getAroundInInstance(double height,int gander,double step) {
        double v;
        if (gander==1) {
            // Gender 1 uses 0.415 times height as the stride and any other value uses 0.413.
            v=0.415*height;
        }else {
            v=0.413*height;
        }
        // v is the stride in centimetres; 100000 cm are a kilometre. Example: a height of 170 for
        // gender 1 with 10000 steps gives 7.055 km.
        return (step/100000)*v;
    }

    /**
     * 热量消耗的计算   以步计算的
     * @param step
     * @return
     */
    public static double getStepEnergy(int step, int time)
    {
        double  enj=0;
        // Reads the current user's stored profile; with no profile or zero steps the result is 0.
        NewUserBen newUserBen = SqlHelper.getNewUserBen(MyApplication.getInstances().getUserid());
        if (newUserBen!=null&&step!=0) {
            // Weight and height are parsed with 60 and 160 passed as fallback arguments.
            double weight=ConvertToUtils.toDouble(newUserBen.getWeight(),60);
            double height=ConvertToUtils.toDouble(newUserBen.getHeight(),160);
            // step/time is integer division; for example, height 160, weight 60, 1000 steps and
            // time 15 give 68.8+34.2+0.26*66+13.8-108.44, which is 25.52.
            enj=0.43*height+0.57*weight+0.26*(step/time)+0.92*time-108.44;
        }
        // Negative results from the constant term are clamped to 0.
        return enj<0?0:enj;
    }





    /**
     * 热量消耗的计算   以步计算的
     * @param step
     * @return
     */
    public static double getStepEnergy(int step )
    {
        double frontstride=0;
        NewUserBen newUserBen = SqlHelper.getNewUserBen(MyApplication.getInstances().getUserid());
        if (newUserBen!=null&&step!=0) {
            double height=ConvertToUtils.toDouble(newUserBen.getHeight(),160);
            // Compares the stored gender string with "1", unlike the int gender flags used
            // elsewhere.
            if ("1".equals(newUserBen.getGender())) {
                frontstride=0.415*height;
            }else {
                frontstride=0.413*height;
            }
        }
        // With no profile, the stride stays 0 and so does the result; height 160 and gender "1"
        // give a stride of 66.4, and 10000 steps give 3320.0.
        double  enj=50.0*frontstride*(step/10000.0);
        return enj<0?0:enj;
    }

    /**
     * 热量消耗的计算   以步计算的
     * @param step
     * @return
     */
    public static double getStepEnergy(double weight,double height,int gender,double step)
    {
        double  enj=0;
        // Returns 0 when weight, height or steps is zero.
        if (weight!=0&&height!=0&&step!=0) {
            if (gender==1) {
                double frontstride=0.415*height;
                double alltsride=frontstride*weight;
                // step is a double here, so the division keeps fractions; weight 60, height 170
                // and 10000 steps give 0.9287*70.55*60, about 3931.19.
                enj=0.9287*alltsride*(step/10000);
            }else {
                double frontstride=0.413*height;
                double alltsride=frontstride*weight;
                enj=0.9287*alltsride*(step/10000);
            }
        }

        return enj;
    }

    /**
     * Male running/walking coefficients; each row is a speed band from getWarkingOrRinK and each
     * of the 9 columns is a weight band from 50 kg upward.
     */
    private static final  double[][] k_typ_1={
            {3.16,3.42,3.66,3.88,4.07,4.25,4.41,4.54,4.66},
            {4.01,4.27,4.51,4.72,4.92,5.1,5.25,5.39,5.51},
            {5.05,5.3,5.54,5.76,5.95,6.13,6.29,6.43,6.54},
            {6.31,6.57,6.8,7.02,7.22,7.4,7.55,7.69,7.81},
            {8.71,9.07,9.37,9.63,9.84,10,10.11,10.17,10.19},
            {9.29,9.65,9.95,10.21,10.42,10.58,10.69,10.75,10.77},
            {9.88,10.24,10.55,10.8,11.01,11.17,11.28,11.35,11.36},
    };
    /**
     * Female running/walking coefficients with the same 7 speed rows and 9 weight columns starting
     * from 40 kg.
     */
    private static final  double[][] k_typ_2={
            {2.39,2.69,2.97,3.22,3.46,3.68,3.87,4.05,4.21},
            {3.24,3.54,3.81,4.07,4.31,4.52,4.72,4.9,5.05},
            {4.27,4.57,4.85,5.1,5.34,5.56,5.75,5.93,6.09},
            {5.54,5.83,6.11,6.37,6.6,6.82,7.02,7.2,7.35},
            {7.27,7.73,8.13,8.49,8.79,9.05,9.26,9.42,9.53},
            {7.85,8.31,8.71,9.07,9.37,9.63,9.84,10,10.11},
            {8.45,8.9,9.3,9.66,9.97,10.22,10.43,10.59,10.7}
    };

    /**
     * Male riding coefficients; each of the 3 rows is a speed band from getRideK and the 9 columns
     * are the male weight bands.
     */
    private static final  double[][] k_type_r_1={
            {2.98,3.19,3.38,3.53,3.65,3.75,3.81,3.84,3.85},
            {4.86,5.07,5.25,5.41,5.53,5.62,5.69,5.72,5.72},
            {6.51,6.72,6.9,7.06,7.18,7.27,7.34,7.37,7.37}
    };
    /**
     * Female riding coefficients laid out like k_type_r_1 with the female weight bands.
     */
    private static final  double[][] k_type_r_2={
            {2.21,2.48,2.72,2.93,3.12,3.27,3.39,3.49,3.55},
            {4.08,4.36,4.6,4.81,4.99,5.15,5.27,5.36,5.43},
            {5.73,6.01,6.25,6.46,6.64,6.8,6.92,7.01,7.08}
    };

    /**
     * Interpolates each ARGB channel linearly; fraction 0 gives startValue and 1 gives endValue.
     */
    public static int getCurrentColor(float fraction, int startValue, int endValue) {
        int startR = Color.red(startValue);
        int startB = Color.blue(startValue);
        int startG = Color.green(startValue);
        int startA = Color.alpha(startValue);
        int endR = Color.red(endValue);
        int endB = Color.blue(endValue);
        int endG = Color.green(endValue);
        int endA = Color.alpha(endValue);
        // The int cast truncates, so red going from 0 to 255 at fraction 0.5 gives 127.
        int currentR = (int) (startR + (endR - startR) * fraction);
        int currentB = (int) (startB + (endB - startB) * fraction);
        int currentG = (int) (startG + (endG - startG) * fraction);
        int currentA = (int) (startA + (endA - startA) * fraction);
        return Color.argb(currentA, currentR, currentG, currentB);
    }

    /**
     * 五点线性平滑
     * @param points
     * @param n
     * @return
     */
    public static List<LatLng> optimizePointsOne(List<LatLng> points, int n) {
        // n is the number of points to read from the front of the list and must not exceed its
        // size; for any n the output has n points.
        List<LatLng> mpoints_new=new ArrayList<>();
        // With fewer than five points there is not enough data for the window, so the points are
        // copied as they are.
        if (n<5) {
            for (int i = 0; i < n; i++) {
                mpoints_new.add(points.get(i));
            }
        }else {
            //第一个点处理
            mpoints_new.add(new LatLng((3.0*points.get(0).latitude+2.0*points.get(1).latitude+points.get(2).latitude-points.get(4).latitude)/5,
                    (3.0*points.get(0).longitude+2.0*points.get(1).longitude+points.get(2).longitude-points.get(4).longitude)/5));
            //第二个点处理
            mpoints_new.add(new LatLng((4.0*points.get(0).latitude+3.0*points.get(1).latitude+2.0*points.get(2).latitude+points.get(3).latitude)/10,(4.0*points.get(0).longitude+3.0*points.get(1).longitude+2.0*points.get(2).longitude+points.get(3).longitude)/10));

            // Each interior point from index 2 to n-3 becomes the plain mean of itself and two
            // neighbours on each side.
            for (int i = 2; i <=n-3; i++) {
                mpoints_new.add(new LatLng((points.get(i-2).latitude+points.get(i-1).latitude+points.get(i).latitude+points.get(i+1).latitude+points.get(i+2).latitude)/5,
                        (points.get(i-2).longitude+points.get(i-1).longitude+points.get(i).longitude+points.get(i+1).longitude+points.get(i+2).longitude)/5));
            }

            //倒数第二个处理
            mpoints_new.add(new LatLng((4.0*points.get(n-1).latitude+3.0*points.get(n-2).latitude+2.0*points.get(n-3).latitude+points.get(n-4).latitude)/10,
                    (4.0*points.get(n-1).longitude+3.0*points.get(n-2).longitude+2.0*points.get(n-3).longitude+points.get(n-4).longitude)/10));
            //倒数第一个处理
            mpoints_new.add(new LatLng((3.0*points.get(n-1).latitude+2.0*points.get(n-2).latitude+points.get(n-3).latitude-points.get(n-5).latitude)/5,
                    (3.0*points.get(n-1).longitude+2.0*points.get(n-2).longitude+points.get(n-3).longitude-points.get(n-5).longitude)/5));
        }
        return mpoints_new;

    }


    public static List<LatLng> optimizePointsThree(List<LatLng> points, int n) {
        // Output size and the rule for fewer than five points are the same as in
        // optimizePointsOne.
        List<LatLng> mpoints_new=new ArrayList<>();
        if (n<5) {
            for (int i = 0; i < n; i++) {
                mpoints_new.add(points.get(i));
            }
        }else {
            //第一个点处理
            mpoints_new.add(new LatLng((69.0*points.get(0).latitude+4.0*points.get(1).latitude-6.0*points.get(2).latitude+4.0*points.get(3).latitude-points.get(4).latitude)/70,
                    (69.0*points.get(0).longitude+4.0*points.get(1).longitude-6.0*points.get(2).longitude+4.0*points.get(3).longitude-points.get(4).longitude)/70));
            //第二个点处理
            mpoints_new.add(new LatLng((2.0*points.get(0).latitude+27.0*points.get(1).latitude+12.0*points.get(2).latitude-8.0*points.get(3).latitude+2.0*points.get(4).latitude)/35,
                    (2.0*points.get(0).longitude+27.0*points.get(1).longitude+12.0*points.get(2).longitude-8.0*points.get(3).longitude+2.0*points.get(4).longitude)/35));

            // Interior points use -3, 12, 17, 12, -3 over 35, which pulls each point toward the
            // local curve instead of a flat average.
            for (int i = 2; i <=n-3; i++) {
                mpoints_new.add(new LatLng((-3.0*points.get(i-2).latitude+12.0*points.get(i-1).latitude+17.0*points.get(i).latitude+12.0*points.get(i+1).latitude-3.0*points.get(i+2).latitude)/35,
                        (-3.0*points.get(i-2).longitude+12.0*points.get(i-1).longitude+17.0*points.get(i).longitude+12.0*points.get(i+1).longitude-3.0*points.get(i+2).longitude)/35));
            }

            //倒数第二个处理
            mpoints_new.add(new LatLng((2.0*points.get(n-5).latitude-8.0*points.get(n-4).latitude+12.0*points.get(n-3).latitude+ 27.0  *points.get(n-2).latitude+2.0*points.get(n-1).latitude)/35,
                    (2.0*points.get(n-5).longitude-8.0*points.get(n-4).longitude+12.0*points.get(n-3).longitude+27.0 *points.get(n-2).longitude+ 2.0*points.get(n-1).longitude)/35));
            //倒数第一个处理
            mpoints_new.add(new LatLng((-points.get(n-5).latitude+ 4.0  *points.get(n-4).latitude -6.0  *  points.get(n-3).latitude+  4.0  *points.get(n-2).latitude+  69.0  *points.get(n-1).latitude)/70,
                    (-points.get(n-5).longitude+ 4.0  *points.get(n-4).longitude - 6.0 * points.get(n-3).longitude+4.0*points.get(n-2).longitude+  69.0 *points.get(n-1).longitude)/70));

        }
        return mpoints_new;
    }

    /**
     * Returns only the smoothed last point, using the same weights as the last point of
     * optimizePointsOne, so a live track can be updated one point at a time; n must be at least 1.
     */
    public static LatLng optimizePointsOneInMotion(List<LatLng> points, int n) {
        LatLng latLng;
        if (n<5) {
            // With fewer than five points the raw last point is returned without change.
            latLng=points.get(n-1);
        }else {
            //最后一个点处理
                latLng=new LatLng((3.0*points.get(n-1).latitude+2.0*points.get(n-2).latitude+points.get(n-3).latitude-points.get(n-5).latitude)/5,
                        (3.0*points.get(n-1).longitude+2.0*points.get(n-2).longitude+points.get(n-3).longitude-points.get(n-5).longitude)/5);
        }
        return latLng;

    }

    //获取运动总时间
    public static String getSportsAllTime(long allTime) {
        String time="";
        // allTime is in seconds; under an hour only whole minutes show, so 59 gives "0分钟".
        if (allTime<3600) {
            time=allTime/60+"分钟";
        }else if(allTime==3600) {
            time="1小时";
        }else {
            // ss holds the seconds left over after whole hours; for example, 3725 gives "1小时2分钟",
            // 7200 gives "2小时", and 3630 gives "1小时0分钟".
            long ss=allTime%3600;
            if (ss>0) {
                time=allTime /3600+"小时"+(ss/60)+"分钟";
            }else {
                time=allTime /3600+"小时";
            }
        }
        return time;
    }
    /**
     * Follows the same rules as getSportsAllTime but uses "h" and "m" as the suffixes.
     */
    public static String getSportsAllTime2(long allTime) {
        String time="";
        if (allTime<3600) {
            time=allTime/60+"m";
        }else if(allTime==3600) {
            time="1h";
        }else {
            long ss=allTime%3600;
            if (ss>0) {
                time=allTime /3600+"h"+(ss/60)+"m";
            }else {
                time=allTime /3600+"h";
            }
        }
        return time;
    }


}
