/*
 * Creates one server, BOS, vehicle and GPS list and hands the same instances to every caller. save
 * persists only the server and GPS lists.
 */
package de.GaldaFen.GPSClient;

public class ClientLists
{
   private ServerList serverList = new ServerList();
   private BOSList bosList = new BOSList();
   private VehicleProperties vehicleProperties;
   private GPSList gpsList = new GPSList();
   
   ClientLists()
   {
      vehicleProperties = new VehicleProperties();
   }

   ServerList getServerList()
   {
      return serverList;
   }
   
   BOSList getBOSList()
   {
      return bosList;
   }

   GPSList getGPSList()
   {
      return gpsList;
   }

   VehicleProperties getVehicleProperties()
   {
      return vehicleProperties;
   }

   void save()
   {
      serverList.save();
      gpsList.save();
   }
   
}
