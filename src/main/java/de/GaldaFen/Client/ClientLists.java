package de.GaldaFen.Client;

public class ClientLists {
    private ClientList clientList = new ClientList();
    private ClientUebersichtList clientUebersichtList;
    private ServerList serverList;
    private BOSList bosList;
    private VehicleProperties vehicleProperties = new VehicleProperties();
    
	
	ClientLists () {
		clientUebersichtList = new ClientUebersichtList(this);
		serverList = new ServerList();
		bosList = new BOSList();
	}

	ClientList getClientList() {
		return clientList;
	}
	
	ClientUebersichtList getClientUebersichtList() {
		return clientUebersichtList;
	}
	
	ServerList getServerList() {
		return serverList;
	}
	
	BOSList getBOSList() {
		return bosList;
	}
	
	VehicleProperties getVehicleProperties() {
	    return vehicleProperties;
	}
	
	void save(){
	    vehicleProperties.save();
		bosList.save();
		clientUebersichtList.save();
		serverList.save();
		clientList.save();
	}
	
}
