/**
 * Three parallel red, green and blue arrays. interpolate steps them from the left color by a
 * whole-number step per segment, so the last entry stops short of the right color.
 */
class ColorSet {
  public int[] rArr,gArr,bArr; // arrays with colors.
  public int nrSegments;
  
  public ColorSet(int nrSegments) {
    rArr=new int[nrSegments];
    gArr=new int[nrSegments];
    bArr=new int[nrSegments];
    this.nrSegments=nrSegments;  
  }  
  
  public void interpolate(int rleft,int gleft,int bleft,int rright,int gright,int bright) {
   for (int i=0;i<nrSegments;i++) {
        rArr[i]=rleft+i*((rright-rleft)/nrSegments);
        gArr[i]=gleft+i*((gright-gleft)/nrSegments);
        bArr[i]=bleft+i*((bright-bleft)/nrSegments);
   }
  }
}
