package de.GaldaFen.Server;

/**
 *  Holds the client list, the BOS list and the vehicle properties.
 */
public class ClientLists {

	private ClientList clientList;
	private BOSList bosList;
	private VehicleProperties vehicleProperties;

	ClientLists(){
		clientList = new ClientList();
		bosList = new BOSList();
		vehicleProperties = new VehicleProperties();
	}
	
	ClientList getClientList(){
		return this.clientList;
	}
	
	BOSList getBOSList(){
		return this.bosList;
	}
	
	VehicleProperties getVehicleProperties(){
		return this.vehicleProperties;
	}
}
