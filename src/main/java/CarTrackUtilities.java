/**
 * Generates the XML text of a level for a random car track. The level has a timer, two message
 * lists and two win flags, a chain of straight road pieces with random length, slope, thickness,
 * bumpiness and colours, and one or two cars loaded from carFilename. The car file is loaded once
 * only to measure the car, and that size scales the whole road. main prints a five-piece
 * multiplayer track.
 */
public class CarTrackUtilities {

	
	public static String createCarTrackLevel(String carFilename, boolean multiplayer, int nrSegments){
		String temp = "<level multiplayer=\""+multiplayer+"\" record_events=\"true\" parent=\"menu.xml\" zoom=\"0.2\" id=\"generated_track\" g=\"5.0\" kv=\"0.0\" bg_r=\"45\"  bg_g=\"45\" bg_b=\"45\">\n";
		
		temp += "<abstract_objects>\n";
		
		temp += "<GameTimer id=\"timer\" text=\"Timer:\" visible=\"true\" start_time=\"0\" font_size=\"17\" stop_time=\"-1\" count_down=\"false\" x=\"20\" y=\"380\" />\n"; 
		
		temp += LevelUtilities.createMessageList("message_list", 0);
		temp += "<BooleanVariable id=\"player_1_won\" value=\"false\" />\n";
		
		temp += LevelUtilities.createMessageList("message_list_2", 1);
		temp += "<BooleanVariable id=\"player_2_won\" value=\"false\" />\n";
		
		temp += "</abstract_objects>\n";
		
		ComposedSpringObject cso=  new ComposedSpringObject();
		cso.filename = carFilename;
		cso.init();
		
		double carWidth = cso.getMaxX()-cso.getMinX();
		double carHeight = cso.getMaxY() - cso.getMinY();
		
		Vec2D startPosition = new Vec2D(0,0);
		
		// The first piece runs from two car widths left to three car widths right of the start,
		// 100 thick, and sits 1.1 car heights plus half its thickness below the start. For a car
		// 100 wide and 50 high it spans x from -200 to 300 at y 105.
		double currentThicknessLeft = 100;
		double currentLeftX = startPosition.x - carWidth * 2;
		double currentLeftY = startPosition.y + carHeight*1.1 + (currentThicknessLeft/2);
		
		double currentThicknessRight = 100;
		double currentRightX = startPosition.x + carWidth * 3;
		double currentRightY = startPosition.y + carHeight*1.1 + (currentThicknessLeft/2);
		
		temp += "<solid_objects>\n";
		
		TwoColorInfos cols = ColorUtilities.createNiceToInterpolate();
		// The first piece is given bumpiness 0, so the cars start on a flat road. Each piece gets
		// 3 to 5 colour steps from (int)(3*random+3).
		temp += RoadUtilities.createStraightRoadInterpolateColors(currentLeftX, currentLeftY, currentRightX, currentRightY, 
				currentThicknessLeft, currentThicknessRight, 0, 	
				cols.first.r, cols.first.g, cols.first.b,
				cols.second.r, cols.second.g, cols.second.b, (int)(3*Math.random()+3), true);
		
		for(int i=0 ; i<nrSegments ; i++){
			// Each new piece starts where the previous one ended and with the same thickness, so
			// the pieces join without gaps.
			currentLeftX = currentRightX;
			currentLeftY = currentRightY;
			currentThicknessLeft = currentThicknessRight;
			
			// The added length is between 2 and 5 car widths, truncated; a 100-wide car gives 200
			// to 499.
			currentRightX = currentRightX + (int)(carWidth * 3 * Math.random() + carWidth * 2);
			
			// The slope lies in [-0.3, 0.3); for example, a 300-long piece with slope 0.2 ends 60
			// higher in y.
			double elevation = 0.6*Math.random() - 0.3;
			currentRightY = currentRightY + (currentRightX-currentLeftX)*elevation;
			
			currentThicknessRight = 300 * Math.random() + 100;
			// Bumpiness never exceeds the thinner end of the piece, which is drawn from 100 to
			// 400.
			double bumpyness = Math.min(currentThicknessRight, currentThicknessLeft) * Math.random();
			
			cols = ColorUtilities.createNiceToInterpolate();
			temp += RoadUtilities.createStraightRoadInterpolateColors(currentLeftX, currentLeftY, currentRightX, currentRightY, 
					currentThicknessLeft, currentThicknessRight, bumpyness, 	
					cols.first.r, cols.first.g, cols.first.b,
					cols.second.r, cols.second.g, cols.second.b, (int)(3*Math.random()+3), true);
		}
		
		temp += "</solid_objects>\n";
		
		temp += "<spring_objects>\n";
		
		// In multiplayer the second car uses its default keys. The first car is recoloured and
		// remapped to X, Z and C so the two players do not clash. The cars start side by side on
		// the first road piece.
		if(multiplayer){
			temp += "  <ComposedSpringObject x = \""+(startPosition.x + carWidth*0.1)+"\" y = \""+startPosition.y+"\" id = \"the_object_2\" filename = \""+carFilename+"\" />\n";
			temp += "  <ComposedSpringObject x = \""+(startPosition.x - carWidth*1.1)+"\" y = \""+startPosition.y+"\" id = \"the_object\" filename = \""+carFilename+"\" >\n";
			temp += "    <IntegerParameter id=\"red_1\" value=\"153\" />\n";
			temp += "    <KeyParameter id=\"forward_key\" value=\"VK_X\" />\n";
			temp += "    <KeyParameter id=\"backward_key\" value=\"VK_Z\" />\n";
			temp += "    <KeyParameter id=\"burst_forward_key\" value=\"VK_C\" />\n";
			temp += "  </ComposedSpringObject>\n";
		} else{
			temp += "  <ComposedSpringObject x = \""+startPosition.x+"\" y = \""+startPosition.y+"\" id = \"the_object\" filename = \""+carFilename+"\" />\n";
		}
		
		temp += "</spring_objects>\n";
		
		
		// The camera and the key listener follow the_object, the first car; multiplayer adds the
		// second car below.
		temp += "<center_mass ref=\"the_object\" />\n";
		temp += "<key_listener ref=\"the_object\" />\n";
		
		if(multiplayer){
			temp += "<center_mass_2 ref=\"the_object_2\" />\n";
			temp += "<key_listener ref=\"the_object_2\" />\n";
		}
		
		temp += "</level>\n";
		
		return temp;
	}
	
	public static void main(String [] args){
		System.out.println(createCarTrackLevel("car_1.xml",true,5));
		
	}
}
