/*
 * Serializable pair of a place name and a place number with getters and setters; toString joins
 * both values, putting a space before each. Folgename reuses it unchanged.
 */
package de.GaldaFen.Client;

import java.io.Serializable;

public class Folgeort implements Serializable
{
  private String ortName;
  private String ortNummer;

  private StringBuffer loStringBuffer = null;

  Folgeort()
  {
    this("", "");
  }

  Folgeort(String paOrtName, String paOrtNummer)
  {
    ortName = paOrtName;
    ortNummer = paOrtNummer;
  }

  /**
   * For example, name "A" and number "1" give " A 1".
   */
  public String toString()
  {
    loStringBuffer = null;
    loStringBuffer = new StringBuffer();

    loStringBuffer.append(" ");
    loStringBuffer.append(ortName);
    loStringBuffer.append(" ");
    loStringBuffer.append(ortNummer);

    return loStringBuffer.toString();
  }

  String getOrtNummer()
  {
    return ortNummer;
  }

  void setOrtNummer(String paOrtNummer)
  {
    ortNummer = paOrtNummer;
  }

  String getOrtName()
  {
    return ortName;
  }

  void setOrtName(String paOrtName)
  {
    ortName = paOrtName;
  }
}
