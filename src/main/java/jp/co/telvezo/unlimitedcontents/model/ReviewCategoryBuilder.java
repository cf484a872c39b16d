/*
 * Collects id, reviewCategoryId, type and name and passes them to ReviewCategory's package-private
 * constructor in build. The unset ids and name stay null, and type stays 0. Each build creates a
 * new object.
 */
package jp.co.telvezo.unlimitedcontents.model;

public class ReviewCategoryBuilder {
    private Long id;
    private Long reviewCategoryId;
    private int type;
    private String name;

    /**
     * Package-private; obtained through ReviewCategory.newBuilder.
     */
    ReviewCategoryBuilder() {
    }

    public ReviewCategory build() {
        return new ReviewCategory(this.id, this.reviewCategoryId, this.type, this.name);
    }

    public ReviewCategoryBuilder type(int type) {
        this.type = type;
        return this;
    }

    public ReviewCategoryBuilder id(Long id) {
        this.id = id;
        return this;
    }

    public ReviewCategoryBuilder name(String name) {
        this.name = name;
        return this;
    }

    public ReviewCategoryBuilder reviewCategoryId(Long reviewCategoryId) {
        this.reviewCategoryId = reviewCategoryId;
        return this;
    }

    @Override
    @SuppressWarnings("all")
    public String toString() {
        return "ReviewCategory.ReviewCategoryBuilder(id=" + this.id + ", reviewCategoryId=" + this.reviewCategoryId + ", type=" + this.type + ", name=" + this.name + ")";
    }
}
