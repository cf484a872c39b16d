/*
 * Six int id constants whose values rise by one in declaration order. The name contents_list also
 * exists in LayoutRes with a different value.
 */
package jp.co.telvezo.unlimitedcontents;

public final class IdRes {
    public static final int book_index = 2131755008;
    public static final int book_index_normal = 2131755009;
    public static final int contents_list = 2131755010;
    public static final int favorite_edit = 2131755011;
    public static final int main = 2131755012;
    public static final int menu_post_comment = 2131755013;
}
