/*
 * A Folgeort subtype that only adds constructors and keeps the same name and number fields.
 */
package de.GaldaFen.Client;

public class Folgename extends Folgeort
{
  Folgename()
  {
    super("", "");
  }

  Folgename(String paFolgename, String paFolgenummer)
  {
    super(paFolgename, paFolgenummer);
  }
}
