/**
 * Builds XML fragments for level scripts: each text helper emits, per string, ShowTextAction
 * elements (all shown at x 10, y 70) followed by one DelayAction. createMessageList emits the
 * MessageList element whose name those actions refer to through message_list.
 */
public class LevelUtilities 
{
  public static String createTextSequenceWithDelays(String ml, String[] s, int[] delay)
  {
    String temp = "";
    // s and delay are read at the same index, so delay must be at least as long as s; an empty s
    // returns an empty string.
    for(int i = 0; i < s.length; i++)
      {
	temp += "<ShowTextAction  id=\"null\"  x=\"10\"  y=\"70\"  text=\"" + s[i] + "\"  duration=\"0\"  font_size=\"20\"  message_list=\"" + ml + "\"  />\n"; 
	temp += "<DelayAction duration=\"" + delay[i] + "\" />\n";
      }
    return temp;
  }

  public static String createTextSequenceWithDelaysForTwo(String ml1, String ml2, String[] s, int[] delay)
  {
    String temp = "";
    for(int i = 0; i < s.length; i++)
      {
	// Each string goes to both message lists before the single shared delay.
	temp += "<ShowTextAction  id=\"null\"  x=\"10\"  y=\"70\"  text=\"" + s[i] + "\"  duration=\"0\"  font_size=\"20\"  message_list=\"" + ml1 + "\"  />\n";    
	temp += "<ShowTextAction  id=\"null\"  x=\"10\"  y=\"70\"  text=\"" + s[i] + "\"  duration=\"0\"  font_size=\"20\"  message_list=\"" + ml2 + "\"  />\n"; 
	temp += "<DelayAction duration=\"" + delay[i] + "\" />\n";
      }
    return temp;
  }

  public static String createMessageList(String name, int forPlayer) {return "<MessageList id=\"" + name + "\" x=\"20\" y=\"80\" font_size=\"15\" for_player=\"" + forPlayer + "\" />\n";}
}
