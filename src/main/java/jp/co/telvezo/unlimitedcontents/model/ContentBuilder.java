package jp.co.telvezo.unlimitedcontents.model;

import java.util.Date;

import lombok.Getter;

/**
 * Wraps one content instance and mutates it in place. getContent returns that same object, so
 * later with-calls still change content already handed out.
 */
public class ContentBuilder<T extends AbstractContent> {
    @Getter
    protected T content;

    /**
     * Package-private; subclasses such as RurubuCornerContent supply the instance.
     */
    ContentBuilder(final T content) {
        this.content = content;
    }

    /**
     * The with-methods return the raw type, so after chaining, getContent yields AbstractContent
     * rather than T.
     */
    public ContentBuilder withFirstInt(final int integer) {
        this.content.setFirstInt(integer);
        return this;
    }

    public ContentBuilder withId(final Long id) {
        this.content.setId(id);
        return this;
    }

    public ContentBuilder withFirstString(final String string) {
        this.content.setFirstString(string);
        return this;
    }

    public ContentBuilder withDate(final Date date) {
        this.content.setDate(date);
        return this;
    }

    public ContentBuilder withFlag(final boolean isTrue) {
        this.content.setFlag(isTrue);
        return this;
    }

    public ContentBuilder withSecondInt(final int integer) {
        this.content.setSecondInt(integer);
        return this;
    }

    public ContentBuilder withSecondString(final String string) {
        this.content.setSecondString(string);
        return this;
    }

    public ContentBuilder withThirdInt(final int integer) {
        this.content.setThirdInt(integer);
        return this;
    }

    public ContentBuilder withThirdString(final String string) {
        this.content.setThirdString(string);
        return this;
    }

    public ContentBuilder withFourthInt(final int integer) {
        this.content.setFourthInt(integer);
        return this;
    }

    public ContentBuilder withFourthString(final String string) {
        this.content.setFourthString(string);
        return this;
    }

    public ContentBuilder withFifthInt(final int integer) {
        this.content.setFifthInt(integer);
        return this;
    }

    public ContentBuilder withFifthString(final String string) {
        this.content.setFifthString(string);
        return this;
    }

    public ContentBuilder withSixthInt(final int integer) {
        this.content.setSixthInt(integer);
        return this;
    }

    public ContentBuilder withSixthString(final String string) {
        this.content.setSixthString(string);
        return this;
    }

    public ContentBuilder withSeventhInt(final int integer) {
        this.content.setSeventhInt(integer);
        return this;
    }

    public ContentBuilder withSeventhString(final String string) {
        this.content.setSeventhString(string);
        return this;
    }

    public ContentBuilder withEighthInt(final int integer) {
        this.content.setEighthInt(integer);
        return this;
    }

    public ContentBuilder withEighthString(final String string) {
        this.content.setEighthString(string);
        return this;
    }

    /**
     * Integer setters stop at the eighth, while string setters continue to the thirteenth.
     */
    public ContentBuilder withNinthString(final String string) {
        this.content.setNinthString(string);
        return this;
    }

    public ContentBuilder withTenthString(final String string) {
        this.content.setTenthString(string);
        return this;
    }

    public ContentBuilder withEleventhString(final String string) {
        this.content.setEleventhString(string);
        return this;
    }

    public ContentBuilder withTwelfthString(final String string) {
        this.content.setTwelfthString(string);
        return this;
    }

    public ContentBuilder withThirteenthString(final String string) {
        this.content.setThirteenthString(string);
        return this;
    }

}
