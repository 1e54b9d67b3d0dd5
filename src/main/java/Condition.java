/**
 * Do-nothing condition: empty init, empty XML, and isMet always false.
 */
public class Condition implements Initable{
  
  public void init() {
  }
  
  public String toXML() {
    return "";
  }
  
  public boolean isMet() {
    return false;
  }
}
