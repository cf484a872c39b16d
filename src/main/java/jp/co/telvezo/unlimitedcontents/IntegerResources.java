/*
 * Declares eight named int constants whose values run from 2131492864 to 2131492871, one apart in
 * name order, outside the ranges of the color and drawable constants.
 */
package jp.co.telvezo.unlimitedcontents;

public final class IntegerResources {
    public static final int abc_config_activityDefaultDur = 2131492864;
    public static final int abc_config_activityShortDur = 2131492865;
    public static final int abc_max_action_buttons = 2131492866;
    public static final int data_save_upper_limit_books = 2131492867;
    public static final int data_save_upper_limit_games = 2131492868;
    public static final int default_upper_limit_books = 2131492869;
    public static final int max_upper_limit_books = 2131492870;
    public static final int min_upper_limit_books = 2131492871;
}
