/*
 * Holds one timed status record for an identifier: an alert time, an integer status and a
 * direction flag, with accessors and a match against another record that allows a time tolerance.
 * The default constructor gives an empty identifier, time 0, status -1 and direction false.
 */
package de.GaldaFen.Client;

import java.io.Serializable;

public class ExternTimeVehicles  implements Serializable{
    private String bosIdentifier;
    private long alertionTime;
    private int status;
    private boolean direction;

    ExternTimeVehicles() {
        this("", 0, -1, false);
    }

    ExternTimeVehicles(String paBOSIdentifier, long paAlertionTime, int paStatus, boolean paDirection) {
        bosIdentifier = paBOSIdentifier;
        alertionTime = paAlertionTime;
        status = paStatus;
        direction = paDirection;
    }

    public String toString(){
      StringBuffer loStringBuffer = new StringBuffer();
      loStringBuffer.append(" ");
      loStringBuffer.append(bosIdentifier);
      loStringBuffer.append(" ");
      loStringBuffer.append(alertionTime);
      loStringBuffer.append(" ");
      loStringBuffer.append(status);
      loStringBuffer.append(" ");
      loStringBuffer.append(direction);
      return loStringBuffer.toString();
    }
    
    String getBOSIdentifier(){
      return bosIdentifier;
    }

    void setBOSIdentifier(String paBOSIdentifier){
      bosIdentifier = paBOSIdentifier;
    }

    long getAlertionTime(){
      return alertionTime;
    }

    void setAlertionTime(long paAlertionTime){
      alertionTime = paAlertionTime;
    }

    int getStatus(){
      return status;
    }

    void setStatus(int paStatus){
      status = paStatus;
    }

    boolean getDirection(){
      return direction;
    }

    void setDirection(boolean paDirection){
      direction = paDirection;
    }

    /**
     * Overloads Object.equals rather than overriding it, so code that calls equals(Object) still
     * compares identity. It matches when direction, status and identifier are equal and the other
     * record's time is at most this time plus paAddingMillis; there is no lower bound. For
     * example, with this time at 1000 and 500 extra millis, other times 1400 and 200 match but
     * 1600 does not. The other record and its identifier must be non-null.
     */
    boolean equals(ExternTimeVehicles paExternTimeVehicles, long paAddingMillis){
      if(paExternTimeVehicles.getDirection() != direction){
        return false;
      }
      if(paExternTimeVehicles.getStatus() != status){
        return false;
      }
      if(paExternTimeVehicles.getBOSIdentifier().equals(bosIdentifier) != true){
        return false;
      }
      boolean foo = paExternTimeVehicles.getAlertionTime() <= (alertionTime + paAddingMillis);
      return (foo == true);
    }
}
