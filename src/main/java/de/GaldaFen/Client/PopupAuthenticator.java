/*
 * Supplies the user name and password given at construction to JavaMail whenever a mail session
 * asks this authenticator for credentials, building a new PasswordAuthentication on each request.
 */
package de.GaldaFen.Client;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * Liefert den Username und das Passwort fuer die E-mail Verbindung.
 *
 */

class PopupAuthenticator extends Authenticator
   {
   String username = "";
   String password = "";
   public PopupAuthenticator (String paUsername,
                              String paPassword)
   {
      this.username = paUsername;
      this.password = paPassword;
   }

      public PasswordAuthentication getPasswordAuthentication()
         {
            return new PasswordAuthentication (username, password);
         }
   }
