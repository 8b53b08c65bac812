/*
 * Tracks two status slots for one identifier, one fed from each direction, where -1 means empty
 * and -2 is a blocking marker on the LST slot. showState feeds one reported status into the
 * matching slot. It returns true when the report changes the state and false for repeats or
 * blocked reports, and it stores a new time with each change.
 */
package de.GaldaFen.Client;

import java.io.Serializable;

public class ExternTimeVehicles2  implements Serializable{
    private String bosIdentifier;
    private long alertionTime;
    private int statusKFZ;
    private int statusLST;
    /**
     * Set only through the constructor and its setter; showState neither reads nor changes it.
     */
    private boolean lastStatusLST; 

    ExternTimeVehicles2() {
        this("", 0, -1, -1, false);
    }

    ExternTimeVehicles2(String paBOSIdentifier, long paAlertionTime, int paStatusKFZ, int paStatusLST, boolean paLastStatusLST) {
        bosIdentifier = paBOSIdentifier;
        alertionTime = paAlertionTime;
        statusKFZ = paStatusKFZ;
        statusLST = paStatusLST;
        lastStatusLST = paLastStatusLST;
    }

    public String toString(){
      StringBuffer loStringBuffer = new StringBuffer();
      loStringBuffer.append(" ");
      loStringBuffer.append(bosIdentifier);
      loStringBuffer.append(" ");
      loStringBuffer.append(alertionTime);
      loStringBuffer.append(" ");
      loStringBuffer.append(statusKFZ);
      loStringBuffer.append(" ");
      loStringBuffer.append(statusLST);
      loStringBuffer.append(" ");
      loStringBuffer.append(lastStatusLST);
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

    int getStatusKFZ(){
      return statusKFZ;
    }
    int getStatusLST(){
      return statusLST;
    }

    void setStatusKFZ(int paStatusKFZ){
      statusKFZ = paStatusKFZ;
    }

    void setStatusLST(int paStatusLST){
      statusLST = paStatusLST;
    }
    boolean getLastStatusLST(){
    	return lastStatusLST;
    }
    void setLastStatusLST(boolean paLastStatusLST){
    	lastStatusLST = paLastStatusLST;
    }

  /**
   * Direction true updates statusLST and false updates statusKFZ. Replacing an existing statusLST
   * clears statusKFZ to -1, and any accepted statusKFZ clears statusLST to -1 unless the new value
   * is 14. Repeating the current statusKFZ while statusLST is empty sets statusLST to -2, which
   * refuses every statusLST report until such a clear. From (-1,-1): 3 with false gives true; 3
   * again gives false and sets -2; 5 with true gives false; 4 with false gives true and clears it;
   * 5 with true then gives true.
   */
  boolean showState(String paBOSIdentifier,long paAddingMillis,int paStatus, boolean paStatusDirection){
    if(paBOSIdentifier.equals(bosIdentifier) == true){
      if(paStatusDirection == true){
        if(statusLST == -1){
          statusLST = paStatus;
          // paAddingMillis is stored as the new time exactly as given, not added to the old one.
          alertionTime = paAddingMillis;
          return true;
        }else{
        	if(statusLST == paStatus){
        		return false;
        	}else{
        		if(statusLST == -2){
        			return false;
        		}else{
        			statusLST = paStatus;
        			statusKFZ = -1;
        			alertionTime = paAddingMillis;
        			return true;
        		}
        	}
        }
      }else{
        if(statusKFZ == -1){
          statusKFZ = paStatus;
          if(statusKFZ != 14){
        	  statusLST = -1;
          }
          alertionTime = paAddingMillis;
          return true;
        }else{
        	if(statusKFZ == paStatus){
        		if(statusLST == -1){
        			statusLST = -2;
        		}
        		return false;
        	}else{
        		statusKFZ = paStatus;
        		if(statusKFZ != 14){
            	  statusLST = -1;
            	}
        		alertionTime = paAddingMillis;
        		return true;
        	}
        }
      }
    }else{
      // A different identifier leaves all fields unchanged, prints a line to standard output and
      // still returns true.
      System.out.println("ShowState Implementierungsfehler??");
      return true;
    }
  }
}
