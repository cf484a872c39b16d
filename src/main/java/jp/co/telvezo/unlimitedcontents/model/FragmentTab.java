/*
 * Pairs a display title with an android.app.Fragment whose instance can be swapped later. toString
 * returns the title, so the tab shows that text wherever it is rendered as a string.
 */
package jp.co.telvezo.unlimitedcontents.model;

import android.app.Fragment;

public class FragmentTab {
  private String title;
  private Fragment fragment;

  public FragmentTab(final String title, final Fragment fragment) {
    this.title = title;
    this.fragment = fragment;
  }

  public String getTitle() {
    return title;
  }

  public void setFragment(final Fragment fragment) {
    // Only the fragment can be replaced; the title stays fixed after construction.
    this.fragment = fragment;
  }

  public Fragment getFragment() {
    return fragment;
  }

  @Override
  public String toString() {
    return title;
  }
}
