/*
 * Collects PageUtilization fields one call at a time and passes them all to the PageUtilization
 * constructor in build. Every field is a boxed type, so anything never set stays null and is
 * passed as null. Setters can be called in any order and repeated, and the last value wins. Each
 * build creates a new PageUtilization, so one builder can produce several objects that share field
 * values.
 */
package jp.co.telvezo.unlimitedcontents.model;

public class PageUtilizationBuilder {
    private Long id;
    private Long ymd;
    private String contentCode;
    private Integer pageNo;
    private Integer views;
    private Long times;
    private Integer positionX;
    private Integer positionY;
    private Integer zoom;
    private Integer resolution;
    private String searchWord;
    private Integer favorite;
    private Integer bookmark;

    /**
     * Package-private, so the builder can only be created from inside this package.
     */
    PageUtilizationBuilder(){}

    public PageUtilization build() {
        // Arguments are positional, so this order must match the PageUtilization constructor's
        // parameter list. Adding a field means updating both places.
        return new PageUtilization(id, ymd, contentCode, pageNo, views, times, positionX, positionY, zoom, resolution, searchWord, favorite, bookmark);
    }

    public PageUtilizationBuilder pageNo(Integer pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public PageUtilizationBuilder id(Long id) {
        this.id = id;
        return this;
    }

    public PageUtilizationBuilder contentCode(String contentCode) {
        this.contentCode = contentCode;
        return this;
    }

    public PageUtilizationBuilder views(Integer views) {
        this.views = views;
        return this;
    }

    public PageUtilizationBuilder ymd(Long ymd) {
        this.ymd = ymd;
        return this;
    }

    public PageUtilizationBuilder searchWord(String searchWord) {
        this.searchWord = searchWord;
        return this;
    }

    public PageUtilizationBuilder positionX(Integer positionX) {
        this.positionX = positionX;
        return this;
    }

    public PageUtilizationBuilder times(Long times) {
        this.times = times;
        return this;
    }

    public PageUtilizationBuilder positionY(Integer positionY) {
        this.positionY = positionY;
        return this;
    }

    public PageUtilizationBuilder zoom(Integer zoom) {
        this.zoom = zoom;
        return this;
    }

    public PageUtilizationBuilder resolution(Integer resolution) {
        this.resolution = resolution;
        return this;
    }

    public PageUtilizationBuilder favorite(Integer favorite) {
        this.favorite = favorite;
        return this;
    }

    public PageUtilizationBuilder bookmark(Integer bookmark) {
        this.bookmark = bookmark;
        return this;
    }

    @Override
    public String toString() {
        // positionX and positionY are printed under the shorter labels x and y.
        return "PageUtilization.PageUtilizationBuilder(id=" + this.id + ", ymd=" + this.ymd + ", contentCode=" + this.contentCode + ", pageNo=" + this.pageNo + ", views=" + this.views + ", times=" + this.times + ", x=" + this.positionX + ", y=" + this.positionY + ", zoom=" + this.zoom + ", resolution=" + this.resolution + ", searchWord=" + this.searchWord + ", favorite=" + this.favorite + ", bookmark=" + this.bookmark + ")";
    }
}
