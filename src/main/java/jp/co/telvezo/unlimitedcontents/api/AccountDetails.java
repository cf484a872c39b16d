/*
 * Holds account fields as public mutable values, including an active flag and a date.
 */
package jp.co.telvezo.unlimitedcontents.api;

import java.util.Date;

public class AccountDetails {
  public String companyCode;
  public boolean active;
  public String serialPrefix;
  public String serialSuffix;
  public Date date;
  public String sysId;
}
