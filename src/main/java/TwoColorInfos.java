/**
 * Holds two ColorInfo objects, created along with the holder.
 */
class TwoColorInfos{
	ColorInfo first=new ColorInfo();
	ColorInfo second=new ColorInfo();

}
