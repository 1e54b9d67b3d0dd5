public class ColorUtilities {
    // creates two random colors that look nice when interpolated.
    public static TwoColorInfos createNiceToInterpolate() {
        TwoColorInfos tci=new TwoColorInfos();        
        double rndOutcome=Math.random();
        if (rndOutcome<.5) {
            // create two nice grays
            int grayOne=(int) ((150*Math.random())+50);
            int grayTwo=0;
            // keep the second gray clearly apart from the first one.
            if (grayOne>127) {
                // Lands 40 to 60 below the first, so from 128..199 the result stays at 68 or more.
                grayTwo=(int)(grayOne-20*Math.random())-40;
            } else {
                // Lands 40 to 60 above the first, so from 50..127 the result stays at 187 or less.
                grayTwo=(int)(grayOne+20*Math.random())+40;
            }
            tci.first.r=grayOne;
            tci.first.g=grayOne;
            tci.first.b=grayOne;
            tci.second.r=grayTwo;
            tci.second.g=grayTwo;
            tci.second.b=grayTwo;
        } else {
            // create two grass- like colors
            int greenOne=(int) ((200*Math.random())+55);
            int greenTwo=0;
            // Steps of up to 100 toward the middle keep the second green in 51..250.
            if (greenOne>150) {
                greenTwo=(int)(greenOne-100*Math.random());
            } else {
                greenTwo=(int)(greenOne+100*Math.random());
            }
            tci.first.r=0;
            tci.first.g=greenOne;
            tci.first.b=0;
            tci.second.r=0;
            tci.second.g=greenTwo;
            tci.second.b=0;
        }
        return tci;
    }
    
    public static TwoColorInfos createNiceToAlternate() {
        return null;
    }
}
