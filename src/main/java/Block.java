public class Block extends SolidStuff
{
	/**
	 * Defaults give a metal block at 2 by 2 size.
	 */
	int material = METAL;
	int width = 2;
	int height = 2;
}
