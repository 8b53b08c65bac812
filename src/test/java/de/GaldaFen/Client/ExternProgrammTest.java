package de.GaldaFen.Client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ExternProgrammTest {

  // Ein gespeichertes HTTP-Programm muss sich mit allen drei Feldern wieder einlesen lassen
  @Test
  void httpProgrammeBehaltenIhreDreiFelder() {
    String[] loTypen = {"HTTP_POP:", "HTTP_CRU:", "GROU_CRU:"};
    for (int i = 0; i < loTypen.length; i++) {
      ExternProgramm loGespeichert = new ExternProgramm("-", loTypen[i] + "http://127.0.0.1/a##benutzer##passwort");
      ExternProgramm loGelesen = new ExternProgramm("-", loGespeichert.getCompleteArgumentString());
      assertEquals("http://127.0.0.1/a", loGelesen.getArgument1String());
      assertEquals("benutzer", loGelesen.getArgument2String());
      assertEquals("passwort", loGelesen.getArgument3String());
    }
  }
}
