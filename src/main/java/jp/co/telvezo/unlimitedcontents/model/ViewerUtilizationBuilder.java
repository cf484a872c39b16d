/*
 * Fluent builder for ViewerUtilization: each setter stores one field and returns the builder, and
 * build() passes the current values, null where unset, to the package-private constructor, so a
 * result built without stime or etime throws in toMapValue. Code outside the package obtains it
 * through ViewerUtilization.builder().
 */
package jp.co.telvezo.unlimitedcontents.model;

/**
 * 閲覧ログ ビルダー
 */
public class ViewerUtilizationBuilder {

    private Long rowId;

    private String contentCode;

    private Long stime;

    private Long etime;

    ViewerUtilizationBuilder() {
    }

    public ViewerUtilization build() {
        return new ViewerUtilization(rowId, contentCode, stime, etime);
    }

    public ViewerUtilizationBuilder rowId(Long value) {
        this.rowId = value;
        return this;
    }

    public ViewerUtilizationBuilder contentCode(String value) {
        this.contentCode = value;
        return this;
    }

    public ViewerUtilizationBuilder stime(Long value) {
        this.stime = value;
        return this;
    }

    public ViewerUtilizationBuilder etime(Long value) {
        this.etime = value;
        return this;
    }

    @Override
    public String toString() {
        return "ViewerUtilization.ViewerUtilizationBuilder(" +
                "id=" + this.rowId + ", " +
                "contentCode=" + this.contentCode + ", " +
                "stime=" + this.stime + ", " +
                "etime=" + this.etime + ")";
    }

}
