/*
 * Parses one tagged argument string into a type and up to seven argument fields kept next to a
 * program path, and rebuilds the tagged string from those fields. The constructor picks the type
 * from a fixed prefix ending in a colon and splits the rest on "##" separators, filling unused
 * fields with empty strings. getCompleteArgumentString writes the same prefix and separators back
 * in the same field order, so its output parses back into equal fields as long as only the last
 * field contains "##". The path is never part of the tagged string and only appears in toString.
 */
package de.GaldaFen.Client;

import java.io.Serializable;

/**
 * Serializable, so instances can be written with Java object serialization; every field is a
 * String or an enum, both of which serialize.
 */
public class ExternProgramm  implements Serializable{

    /**
     * Program path, stored as given and never parsed.
     */
    private String pfadString;
    /**
     * Argument fields are filled left to right by the constructor; a field the type does not use
     * holds an empty string rather than null.
     */
    private String argument1String;
    private String argument2String;
    private String argument3String;
    private String argument4String;
    private String argument5String;
    private String argument6String;
    private String argument7String;
    /**
     * Set in every constructor branch, so it is never null after construction, and no setter
     * exists; it decides which fields getCompleteArgumentString writes.
     */
    private EProgrammType type;

  /**
   * Each constant matches a prefix of the form NAME: that the constructor recognises; DEFAULT is
   * also the fallback when no prefix matches.
   */
  static enum EProgrammType {
           DEFAULT ,
           CRU_EMAIL ,
           EMAIL_CRU ,
           AUTH_EMAIL ,
           EMAIL_AUTH ,
           HTTP_POP ,
           HTTP_CRU ,
           GROU_CRU ,
           FIRMERGENCY 
  }



    /**
     * Since "-" matches no prefix, this yields path "-" and a DEFAULT entry with argument1 "-".
     */
    ExternProgramm() {
        this("-", "-");
    }

    /**
     * Each prefix test checks the length first, so substring never runs past the end. No prefix is
     * the start of another, so the order of the tests does not change the result. A null argument
     * string throws NullPointerException on the first length call.
     */
    ExternProgramm(String paPfadString, String paArgumentString) {
        pfadString = paPfadString;

         // Single-field type: everything after the ten-character prefix, including any "##",
         // becomes argument1.
         if ((paArgumentString.length() > 9) && (paArgumentString.substring(0, 10).equals("CRU_EMAIL:"))) {
             type = EProgrammType.CRU_EMAIL;
             argument1String = paArgumentString.substring(10);
             argument2String = "";
             argument3String = "";
             argument4String = "";
             argument5String = "";
             argument6String = "";
             argument7String = "";
         }
         else if ((paArgumentString.length() > 9) && (paArgumentString.substring(0, 10).equals("EMAIL_CRU:"))) {
             type = EProgrammType.EMAIL_CRU;
             // Separator positions are found in sequence, each search starting just past the
             // previous match; the prefix holds no "##", so the first match ends argument1. At
             // least five separators are required: with fewer, some position is -1, and the
             // substring that ends there throws StringIndexOutOfBoundsException out of the
             // constructor.
             int pos1 = paArgumentString.indexOf("##");
             int pos2 = paArgumentString.indexOf("##", pos1 + 2);
             int pos3 = paArgumentString.indexOf("##", pos2 + 2);
             int pos4 = paArgumentString.indexOf("##", pos3 + 2);
             int pos5 = paArgumentString.indexOf("##", pos4 + 2);
             argument1String = paArgumentString.substring(10, pos1);
             argument2String = paArgumentString.substring(pos1 + 2, pos2);
             argument3String = paArgumentString.substring(pos2 + 2, pos3);
             argument4String = paArgumentString.substring(pos3 + 2, pos4);
             argument5String = paArgumentString.substring(pos4 + 2, pos5);
             // The sixth separator is optional: if it is missing, indexOf gives -1 and the
             // two-argument substring throws before assigning, so the catch takes the rest as
             // argument6 and fills argument7 with a fixed address. For example,
             // "EMAIL_CRU:a##b##c##d##e##f" gives argument6 "f" and the fixed address, while
             // adding "##g" gives argument7 "g".
             try {
                 int pos6 = paArgumentString.indexOf("##", pos5 + 2);
                 argument6String = paArgumentString.substring(pos5 + 2, pos6);
                 argument7String = paArgumentString.substring(pos6 + 2);
             }
             catch (Exception ex) {
                 argument6String = paArgumentString.substring(pos5 + 2);
                 argument7String = "1@mail.example";
             }
         }
         else if ((paArgumentString.length() > 10) && (paArgumentString.substring(0, 11).equals("AUTH_EMAIL:"))) {
             type = EProgrammType.AUTH_EMAIL;
             argument1String = paArgumentString.substring(11);
             argument2String = "";
             argument3String = "";
             argument4String = "";
             argument5String = "";
             argument6String = "";
             argument7String = "";
         }
         else if ((paArgumentString.length() > 10) && (paArgumentString.substring(0, 11).equals("EMAIL_AUTH:"))) {
             // Parsed exactly like EMAIL_CRU, except that the first field starts at index 11 and
             // the fallback address is a different fixed string.
             type = EProgrammType.EMAIL_AUTH;
             int pos1 = paArgumentString.indexOf("##");
             int pos2 = paArgumentString.indexOf("##", pos1 + 2);
             int pos3 = paArgumentString.indexOf("##", pos2 + 2);
             int pos4 = paArgumentString.indexOf("##", pos3 + 2);
             int pos5 = paArgumentString.indexOf("##", pos4 + 2);
             argument1String = paArgumentString.substring(11, pos1);
             argument2String = paArgumentString.substring(pos1 + 2, pos2);
             argument3String = paArgumentString.substring(pos2 + 2, pos3);
             argument4String = paArgumentString.substring(pos3 + 2, pos4);
             argument5String = paArgumentString.substring(pos4 + 2, pos5);
             try {
                 int pos6 = paArgumentString.indexOf("##", pos5 + 2);
                 argument6String = paArgumentString.substring(pos5 + 2, pos6);
                 argument7String = paArgumentString.substring(pos6 + 2);
             }
             catch (Exception ex) {
                 argument6String = paArgumentString.substring(pos5 + 2);
                 argument7String = "2@mail.example";
             }
         }
         else if ((paArgumentString.length() > 8) && (paArgumentString.substring(0, 9).equals("HTTP_POP:"))) {
             type = EProgrammType.HTTP_POP;
             // Needs at least two separators, and argument3 takes everything after the second,
             // including any further "##". For example, "HTTP_POP:a##b##c" gives pos1 10 and pos2
             // 13, so argument1 is substring(9,10) "a", argument2 is substring(12,13) "b" and
             // argument3 is substring(15) "c".
             int pos1 = paArgumentString.indexOf("##");
             int pos2 = paArgumentString.indexOf("##", pos1 + 2);
             argument1String = paArgumentString.substring(9, pos1);
             argument2String = paArgumentString.substring(pos1 + 2, pos2);
             argument3String = paArgumentString.substring(pos2 + 2);
             argument4String = "";
             argument5String = "";
             argument6String = "";
             argument7String = "";
         }
         else if ((paArgumentString.length() > 8) && (paArgumentString.substring(0, 9).equals("HTTP_CRU:"))) {
             // HTTP_CRU here and GROU_CRU below split into three fields exactly like HTTP_POP;
             // only the stored type differs.
             type = EProgrammType.HTTP_CRU;
             int pos1 = paArgumentString.indexOf("##");
             int pos2 = paArgumentString.indexOf("##", pos1 + 2);
             argument1String = paArgumentString.substring(9, pos1);
             argument2String = paArgumentString.substring(pos1 + 2, pos2);
             argument3String = paArgumentString.substring(pos2 + 2);
             argument4String = "";
             argument5String = "";
             argument6String = "";
             argument7String = "";
         }
         else if ((paArgumentString.length() > 8) && (paArgumentString.substring(0, 9).equals("GROU_CRU:"))) {
             type = EProgrammType.GROU_CRU;
             int pos1 = paArgumentString.indexOf("##");
             int pos2 = paArgumentString.indexOf("##", pos1 + 2);
             argument1String = paArgumentString.substring(9, pos1);
             argument2String = paArgumentString.substring(pos1 + 2, pos2);
             argument3String = paArgumentString.substring(pos2 + 2);
             argument4String = "";
             argument5String = "";
             argument6String = "";
             argument7String = "";
         }
         else if ((paArgumentString.length() > 11) && (paArgumentString.substring(0, 12).equals("FIRMERGENCY:"))) {
             type = EProgrammType.FIRMERGENCY;
             // One separator is required and argument2 takes the whole remainder. Without a
             // separator, pos1 is -1 and substring throws.
             int pos1 = paArgumentString.indexOf("##");
             argument1String = paArgumentString.substring(12, pos1);
             argument2String = paArgumentString.substring(pos1 + 2);
             argument3String = "";
             argument4String = "";
             argument5String = "";
             argument6String = "";
             argument7String = "";
         }
         else if ((paArgumentString.length() > 7) && (paArgumentString.substring(0, 8).equals("DEFAULT:"))) {
             type = EProgrammType.DEFAULT;
             argument1String = paArgumentString.substring(8);
             argument2String = "";
             argument3String = "";
             argument4String = "";
             argument5String = "";
             argument6String = "";
             argument7String = "";
         }
         else {
             type = EProgrammType.DEFAULT;
             argument1String = paArgumentString;
             argument2String = "";
             argument3String = "";
             argument4String = "";
             argument5String = "";
             argument6String = "";
             argument7String = "";
         }
    }


    /**
     * Joins the path and all seven fields with spaces, starting with a leading space. Empty fields
     * leave runs of spaces, so the result cannot be split back into fields. A null set through a
     * setter prints as "null".
     */
    public String toString(){
      StringBuffer loStringBuffer = new StringBuffer();
      loStringBuffer.append(" ");
      loStringBuffer.append(pfadString);
      loStringBuffer.append(" ");
      loStringBuffer.append(argument1String);
      loStringBuffer.append(" ");
      loStringBuffer.append(argument2String);
      loStringBuffer.append(" ");
      loStringBuffer.append(argument3String);
      loStringBuffer.append(" ");
      loStringBuffer.append(argument4String);
      loStringBuffer.append(" ");
      loStringBuffer.append(argument5String);
      loStringBuffer.append(" ");
      loStringBuffer.append(argument6String);
      loStringBuffer.append(" ");
      loStringBuffer.append(argument7String); 
        return loStringBuffer.toString();
    }

    String getPfadString() {
      return pfadString;
    }

    /**
     * Setters store the value as given without checks. The type stays the same, so a field the
     * type does not write, such as argument4 of an HTTP_POP entry, is kept but left out of
     * getCompleteArgumentString.
     */
    void setPfadString(String paPfadString) {
      pfadString = paPfadString;
    }

    String getArgument1String(){
      return argument1String;
    }

    void setArgument1String(String paArgumentString){
      argument1String = paArgumentString;
    }

    String getArgument2String(){
      return argument2String;
    }

    void setArgument2String(String paArgumentString){
      argument2String = paArgumentString;
    }

    String getArgument3String(){
      return argument3String;
    }

    void setArgument3String(String paArgumentString){
      argument3String = paArgumentString;
    }

    String getArgument4String(){
      return argument4String;
    }

    void setArgument4String(String paArgumentString){
      argument4String = paArgumentString;
    }

    String getArgument5String(){
      return argument5String;
    }

    void setArgument5String(String paArgumentString){
      argument5String = paArgumentString;
    }

    String getArgument6String(){
      return argument6String;
    }

    void setArgument6String(String paArgumentString){
      argument6String = paArgumentString;
    }

    String getArgument7String(){
      return argument7String;
    }

    void setArgument7String(String paArgumentString){
      argument7String = paArgumentString;
    }

    EProgrammType getType(){
      return type;
    }
    
    /**
     * Inverse of the constructor: writes the type's prefix and joins, in order with "##", exactly
     * the fields that type reads; the path is not included. For EMAIL_CRU and EMAIL_AUTH all seven
     * fields are written, so input parsed with five separators comes back with the fixed fallback
     * address as an explicit seventh field.
     */
    String getCompleteArgumentString(){
      StringBuffer returnBuffer = new StringBuffer();
        switch(type){
          case CRU_EMAIL: returnBuffer.append("CRU_EMAIL:");
                          returnBuffer.append(argument1String);
                          break;
          case EMAIL_CRU: returnBuffer.append("EMAIL_CRU:");
                          returnBuffer.append(argument1String);
                          returnBuffer.append("##");
                          returnBuffer.append(argument2String);
                          returnBuffer.append("##");
                          returnBuffer.append(argument3String);
                          returnBuffer.append("##");
                          returnBuffer.append(argument4String);
                          returnBuffer.append("##");
                          returnBuffer.append(argument5String);
                          returnBuffer.append("##");
                          returnBuffer.append(argument6String);
                          returnBuffer.append("##");
                          returnBuffer.append(argument7String);
                          break;
          case AUTH_EMAIL: returnBuffer.append("AUTH_EMAIL:");
                           returnBuffer.append(argument1String);
                           break;
          case EMAIL_AUTH: returnBuffer.append("EMAIL_AUTH:");
                           returnBuffer.append(argument1String);
                           returnBuffer.append("##");
                           returnBuffer.append(argument2String);
                           returnBuffer.append("##");
                           returnBuffer.append(argument3String);
                           returnBuffer.append("##");
                           returnBuffer.append(argument4String);
                           returnBuffer.append("##");
                           returnBuffer.append(argument5String);
                           returnBuffer.append("##");
                           returnBuffer.append(argument6String);
                           returnBuffer.append("##");
                           returnBuffer.append(argument7String);
                           break;
          case HTTP_POP: returnBuffer.append("HTTP_POP:");
                         returnBuffer.append(argument1String);
                         returnBuffer.append("##");
                         returnBuffer.append(argument2String);
                         returnBuffer.append("##");
                         returnBuffer.append(argument3String);
                         break;
          case HTTP_CRU: returnBuffer.append("HTTP_CRU:");
                         returnBuffer.append(argument1String);
                         returnBuffer.append("##");
                         returnBuffer.append(argument2String);
                         returnBuffer.append("##");
                         returnBuffer.append(argument3String);
                         break;
          case GROU_CRU: returnBuffer.append("GROU_CRU:");
                         returnBuffer.append(argument1String);
                         returnBuffer.append("##");
                         returnBuffer.append(argument2String);
                         returnBuffer.append("##");
                         returnBuffer.append(argument3String);
                         break;
          case FIRMERGENCY: returnBuffer.append("FIRMERGENCY:");
                            returnBuffer.append(argument1String);
                            returnBuffer.append("##");
                            returnBuffer.append(argument2String);
                            break;
          // Reached for DEFAULT. It always writes the explicit prefix, even when the entry came
          // from input without one.
          default:       returnBuffer.append("DEFAULT:");
                         returnBuffer.append(argument1String);
        }
        return returnBuffer.toString();
    }
}
