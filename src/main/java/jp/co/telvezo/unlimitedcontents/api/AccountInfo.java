/*
 * Holds account fields as public values, without any date field.
 */
package jp.co.telvezo.unlimitedcontents.api;

public class AccountInfo {
  public String companyCode;
  public boolean active;
  public String serialPrefix;
  public String serialSuffix;
  public String sysId;
}
