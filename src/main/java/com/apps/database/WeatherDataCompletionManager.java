/*
 * Maps a town name to a larger city name, and back again, using fixed tables that the constructor
 * builds. getAlternativeCity does the forward lookup with a chain of string comparisons, and only
 * for names found in the cities list. getLinkedCities does the reverse lookup in cityToCities.
 * addNearbyCity fills a separate one-value-per-key map.
 */
package com.apps.database;

import java.util.ArrayList;
import java.util.HashMap;

public class WeatherDataCompletionManager {
	
	
	/**
	 * Gates getAlternativeCity; only contains() reads it, so order does not matter and an entry
	 * added twice acts like one.
	 */
	private ArrayList<String> cities = new ArrayList<String>();
	/**
	 * Reverse table from a larger city to its towns; keys and names are compared case-sensitively
	 * by HashMap lookups.
	 */
	private HashMap<String,String[]> cityToCities = new HashMap<String, String[]>();
	/**
	 * Filled by addNearbyCity; each key holds one value, so a second call for the same city
	 * replaces the first.
	 */
	private HashMap<String,String> nearbyCities = new HashMap<String, String>();
	
	public WeatherDataCompletionManager(){
		cities.add("Bouarfa");
		cities.add("Jerada");
		cities.add("Taourirt");
		cities.add("Jerada");
		cities.add("Debdou");
		cities.add("Taounate");
		cities.add("Guercif");
		cities.add("Figuig");
		cities.add("Beni tajjite");
		cities.add("El menzel");
		cities.add("Sefrou");
		cities.add("Missour");
		cities.add("Tata");
		cities.add("Erfoud");
		cities.add("Rissani");
		cities.add("Azrou");
		cities.add("El hajeb");
		cities.add("Mrirt");
		cities.add("Chefchaouen");
		cities.add("Sidi Kacem");
		cities.add("Oualidia");
		cities.add("Chichaoua");
		cities.add("Ben Guerir");
		cities.add("Settat");
		cities.add("Kenitra");
		cities.add("Tarfaya");
		cities.add("Laayoune");
		cities.add("Assa");
		cities.add("Kenitra");
		cities.add("Sale");
		cities.add("Temara");
		cities.add("Tamesna");
		cities.add("Skhirat");
		
		cityToCities.put("El aioun", new String[]{"Taourirt","Jerada","Debdou"});
		cityToCities.put("Taza", new String[]{"Taounate","Guercif"});
		cityToCities.put("Bechar", new String[]{"Figuig","Bouarfa"});
		cityToCities.put("Errachidia", new String[]{"Beni Tajjite","Erfoud","Rissani"});
		cityToCities.put("Fes", new String[]{"El menzel","Sefrou"});
		cityToCities.put("Midelt", new String[]{"Missour"});
		cityToCities.put("Guelmim", new String[]{"Tata","Assa"});
		cityToCities.put("Boulemane", new String[]{"Azrou"});
		cityToCities.put("Meknes", new String[]{"El hajeb","Sidi Kacem"});
		cityToCities.put("Tetouan", new String[]{"Chefchaouen"});
		cityToCities.put("Safi", new String[]{"Oualidia"});
		cityToCities.put("Marrakech", new String[]{"Chichaoua"});
		cityToCities.put("Youssoufia", new String[]{"Beni guerir","Settat"});
		cityToCities.put("Khenifra", new String[]{"Mrirt"});
		cityToCities.put("Boujdour", new String[]{"Laayoune","Tarfaya"}); 
		cityToCities.put("Rabat", new String[]{"Temara","Kenitra","Sale","Tamesna","Skhirat"});
		
		
	}
	
	
	/**
	 * Returns the larger city for a listed town and otherwise the input unchanged. equals is
	 * case-sensitive, so "Sefrou" gives "Fes" while "sefrou" fails the contains check and comes
	 * back as "sefrou". A null argument also fails contains and is returned as null. The single |
	 * evaluates every equals in a test but gives the same boolean as ||.
	 */
	public String getAlternativeCity(String city){
		if(cities.contains(city)){
			if(city.equals("Taourirt")|city.equals("Jerada")|city.equals("Debdou"))
				return "El aioun";
			if(city.equals("Taounate")|city.equals("Guercif"))
				return "Taza";
			if(city.equals("Figuig")|city.equals("Bouarfa"))
				return "Bechar";
			if(city.equals("Beni tajjite")|city.equals("Erfoud")|city.equals("Rissani"))
				return "Errachidia";
			if(city.equals("Kenitra")|city.equals("Sale")|city.equals("Tamesna")|
			   city.equals("Temara")|city.equals("Skhirat"))
				return "Rabat"; 
			if(city.equals("El menzel")|city.equals("Sefrou"))
				return "Fes";
			if(city.equals("Missour"))
				return "Midelt";
			if(city.equals("Tata")|city.equals("Assa"))
				return "Guelmim";
			if(city.equals("Azrou"))
				return "Boulemane"; 
			if(city.equals("El hajeb")|city.equals("Sidi Kacem"))
				return "Meknes";
			if(city.equals("Mrirt"))
				return "Khenifra";
			if(city.equals("Chefchaouen"))
				return "Tetouan";
			if(city.equals("Oualidia"))
				return "Safi";
			if(city.equals("Chichaoua"))
				return "Marrakech";
			if(city.equals("Ben Guerir")|city.equals("Settat"))
				return "Youssoufia"; 
			if(city.equals("Tarfaya")|city.equals("Laayoune"))
				return "Boujdour";
			
		}
		
		
		// Names outside cities fall through to here, so for example "Oujda" returns "Oujda".
		return city;
	}
	
	public void addNearbyCity(String city, String nearby){
		nearbyCities.put(city, nearby);
	}
	
	public String getNearbyCity(String awayCity){
		return awayCity;
	}
	
	/**
	 * HashMap.get hands back the stored array itself, so writing into it changes the table. An
	 * unknown or differently cased key gives null: "Rabat" yields five names, "rabat" yields null.
	 */
	public String[] getLinkedCities(String city){
		return cityToCities.get(city);
	}

}
