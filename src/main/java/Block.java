public class Block extends SolidStuff
{
	/**
	 * Defaults give a plain material at 2 by 2 size.
	 */
	int material = 0;
	int width = 2;
	int height = 2;
}
