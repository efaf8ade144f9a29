/*
 * Groups the classes of one grade: a grade number string and a list of SchoolClassBean entries,
 * each holding a class id and number.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

import java.util.List;

public class SchoolTeamClassBean extends BaseBen {
    private String gradeNumber;
    private List<SchoolClassBean> classList;

    public String getGradeNumber() {
        return gradeNumber;
    }

    public void setGradeNumber(String gradeNumber) {
        this.gradeNumber = gradeNumber;
    }

    public List<SchoolClassBean> getClassList() {
        return classList;
    }

    public void setClassList(List<SchoolClassBean> classList) {
        this.classList = classList;
    }


    /**
     * This is a non-static inner class, so creating one with new needs an enclosing
     * SchoolTeamClassBean instance.
     */
    public class SchoolClassBean extends BaseBen {
        private String classId;

        private String classNumber;

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getClassNumber() {
            // Appends the suffix 班 to the stored number, so "3" reads as "3班". A null number
            // yields "null班" because string concatenation renders null as text.
            return classNumber + "班";
        }

        public void setClassNumber(String classNumber) {
            this.classNumber = classNumber;
        }
    }

}
