/*
 * Parses a packed binary effect description into a sprite region table (smallImage), frames built
 * from positioned parts, a byte sequence and a list of animations, then draws frames by cutting
 * those regions out of an atlas image. Two layouts are read: the one-argument constructor reads
 * four animations, while setDataType1 also reads flip and onTop bytes per part, derives sizes from
 * the first frame, reads eight animations and an optional shadow block. Lookups go from an action
 * (and optionally a deep row) through the static indexAction or indexAction2 tables to an
 * animation, and from an animation's frame array to a frame index that paint or paintPet draws.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mImage;
import CLib.mVector;

import Model.CRes;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public class DataEffect {
	public mVector listFrame=new mVector();
	public mVector listAnima=new mVector();
	public String name="";	
	public byte isFly=0;
	public byte idShadow=0;
	private short FrameWith,FrameHeight;
	public SmallImage[] smallImage;
	public short idimg;
	/**
	 * Maps an action to an animation index, for example action 3 to index 2; nine actions are
	 * covered, so a higher action throws.
	 */
	public static byte[] indexAction;
	/**
	 * Row 0 points into the first four animations and row 1 into the last four, so row 1 needs the
	 * eight animations that setDataType1 builds.
	 */
	public static byte[][] indexAction2 = new byte[][]{
    { 0, 0, 1, 2, 3, 1, 1, 1, 1, 1, 1, 1, 1, 1 }, { 4, 4, 5, 6, 7, 5, 5, 5, 5, 5, 5, 5, 5, 5 }
	};
	public byte[] sequence;
	static
	{
		indexAction = new byte[]
	{
		0, 0, 1, 2, 3, 1, 1, 1, 1
	};
	}

	/**
	 * Fields are read strictly in stream order, so any field added or dropped shifts everything
	 * after it; a read failure is only printed and leaves the object partly filled.
	 */
	public DataEffect(byte[] data) {
		try{
		DataInputStream dis = new DataInputStream((new ByteArrayInputStream(data)));
		byte length=dis.readByte();
		smallImage=new SmallImage[length];
		// Each region is five unsigned bytes, so its values lie between 0 and 255.
		for(int i=0;i<length;i++)	smallImage[i]=new SmallImage(dis.readUnsignedByte(),dis.readUnsignedByte(),dis.readUnsignedByte(),dis.readUnsignedByte(),dis.readUnsignedByte());
		short length1=dis.readShort();
		for(int j=0;j<length1;j++){
			byte l=dis.readByte();
			mVector vpf=new mVector();
			for(int i=0;i<l;i++){
				vpf.addElement(new PartFrame(dis.readShort(), dis.readShort(), dis.readByte()));
			}
			listFrame.addElement(new FrameEff(vpf));
		}
		length1=dis.readShort();
		sequence=new byte[length1];
        for(int i=0;i<sequence.length;i++)	sequence[i]=(byte)dis.readShort();
        // These two bytes are read and dropped only to keep the stream aligned for the animation
        // blocks.
        dis.readByte();
        dis.readByte();
        // Each animation block is a signed length byte followed by that many bytes, handed whole
        // to Animation.
        byte[] byte1 = new byte[dis.readByte()];
        dis.read(byte1);
        Animation ani1 = new Animation(byte1);
        listAnima.addElement(ani1);
        byte[] byte2 = new byte[dis.readByte()];
        dis.read(byte2);
        Animation ani2 = new Animation(byte2);
        listAnima.addElement(ani2);
        byte[] byte3 = new byte[dis.readByte()];
        dis.read(byte3);
        Animation ani3 = new Animation(byte3);
        listAnima.addElement(ani3);
        byte[] byte4 = new byte[dis.readByte()];
        dis.read(byte4);
        Animation ani4 = new Animation(byte4);
        listAnima.addElement(ani4);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public DataEffect(byte[] byData, int idimg,boolean isAdd2) {
		this.idimg=(short)idimg;
		setDataType1(byData);
	}
	
	/**
	 * Clears both lists first so the object can be reloaded; smallImage and sequence are replaced
	 * outright.
	 */
	public void setDataType1(byte[] data) {
		listFrame.removeAllElements();
		listAnima.removeAllElements();
		DataInputStream dis = null;
		ByteArrayInputStream byteArrayInputStream = null;
		try {
			byteArrayInputStream = new ByteArrayInputStream(data);
			
			dis = new DataInputStream(byteArrayInputStream);
			byte length=dis.readByte();
			smallImage=new SmallImage[length];
			for(int i=0;i<length;i++)	smallImage[i]=new SmallImage(dis.readUnsignedByte(),dis.readUnsignedByte(),dis.readUnsignedByte(),dis.readUnsignedByte(),dis.readUnsignedByte());
			short length1=dis.readShort();
			// The starting value lets the first part's bottom edge always replace h.
			int h=-1000000;
			int hp=0;
			for(int j=0;j<length1;j++){
				byte l=dis.readByte();
				mVector vpf=new mVector();
				for(int i=0;i<l;i++){
					PartFrame pf= new PartFrame(dis.readShort(), dis.readShort(), dis.readByte());
					pf.flip=dis.readByte();
					pf.onTop=dis.readByte();
					vpf.addElement(pf);
					if(j==0){
					// Over the first frame only, h keeps the lowest bottom edge (dy plus region
					// height) and hp the largest distance of a part's dy from the anchor.
					if(h<pf.dy+smallImage[pf.idSmallImg].h)	h=pf.dy+smallImage[pf.idSmallImg].h;
					if(hp<CRes.abs(pf.dy))	hp=CRes.abs(pf.dy);
					}
				}
				if(j==0){
					// A first frame whose parts all end at least 5 above the anchor marks the
					// effect as floating: parts at dy -40 with height 30 end at -10, so isFly
					// becomes -10, while an edge at -4 leaves isFly at 0.
					if(h<=-5)	isFly=(byte)h;
				}
				listFrame.addElement(new FrameEff(vpf, null));
			}
			// Needs at least one region, otherwise this throws and the remaining fields are left
			// unread.
			FrameWith=smallImage[0].w;
			FrameHeight=(short)hp;
			short lengthSeq=dis.readShort();
			sequence=new byte[lengthSeq];
	        for(int i=0;i<sequence.length;i++)	sequence[i]=(byte)dis.readShort();
	        byte[] byte1 = new byte[dis.readByte()];
	        dis.read(byte1);
	        Animation ani1 = new Animation(byte1);
	        listAnima.addElement(ani1);
	        byte[] byte2 = new byte[dis.readByte()];
	        dis.read(byte2);
	        Animation ani2 = new Animation(byte2);
	        listAnima.addElement(ani2);
	        byte[] byte3 = new byte[dis.readByte()];
	        dis.read(byte3);
	        Animation ani3 = new Animation(byte3);
	        listAnima.addElement(ani3);
	        byte[] byte4 = new byte[dis.readByte()];
	        dis.read(byte4);
	        Animation ani4 = new Animation(byte4);
	        listAnima.addElement(ani4);
	        byte[] byte5 = new byte[dis.readByte()];
	        dis.read(byte5);
	        Animation ani5 = new Animation(byte5);
	        listAnima.addElement(ani5);
	        byte[] byte6 = new byte[dis.readByte()];
	        dis.read(byte6);
	        Animation ani6 = new Animation(byte6);
	        listAnima.addElement(ani6);
	        byte[] byte7 = new byte[dis.readByte()];
	        dis.read(byte7);
	        Animation ani7 = new Animation(byte7);
	        listAnima.addElement(ani7);
	        byte[] byte8 = new byte[dis.readByte()];
	        dis.read(byte8);
	        Animation ani8 = new Animation(byte8);
	        listAnima.addElement(ani8);
	        // optional shadow id followed by a shadow offset per frame
	        if(dis.available()>0){
	        	idShadow=dis.readByte();
	        	// Offsets follow the frame order, two signed bytes per frame.
	        	for(int i=0;i<length1;i++){
	        		FrameEff	frameEff=(FrameEff)listFrame.elementAt(i);
	        		frameEff.xShadow=dis.readByte();
	        		frameEff.yShadow=dis.readByte();
	        	}
	        }

		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Each close is guarded separately so a null stream from an early failure does not
			// stop the other close.
			try{dis.close();}catch(Exception e){}
			try{byteArrayInputStream.close();}catch(Exception e){}
		} 
	}	
	

	public Animation getAnim(int action){
		int x = indexAction[action];
		return (Animation)listAnima.elementAt(x);
	}
	

	/**
	 * Picks the animation through row deep of indexAction2, so deep 1 with action 3 reads
	 * animation 7; a frame past the animation's end gives 0, while a negative frame throws.
	 */
	public int getFrame(int frame, int action, int deep)
	  {
	    Animation ani = (Animation)this.listAnima.elementAt(indexAction2[deep][action]);
	    if (frame < ani.frame.length)
	    {
	      int x = ani.frame[frame];
	      return x;
	    }
	    return 0;
	  }
	
	public int getFrame(int frame, int action)
	  {
	    Animation ani = (Animation)this.listAnima.elementAt(indexAction[action]);
	    if (frame < ani.frame.length)
	    {
	      int x = ani.frame[frame];
	      return x;
	    }
	    return 0;
	  }
	
	/**
	 * A null image draws nothing; parts are drawn in list order, so later parts cover earlier
	 * ones.
	 */
	public void paint(mGraphics g,int idF,int x,int y,int trans,mImage imgI){
		if(imgI==null)	return;
		// Draws frame idF.
		FrameEff frameE = (FrameEff)listFrame.elementAt(idF);
		SmallImage smallI;
		try{
		for(int i=0;i<frameE.listPart.size();i++){
			PartFrame partFrame=(PartFrame)frameE.listPart.elementAt(i);
			smallI=smallImage[partFrame.idSmallImg];
			int dx = partFrame.dx;
			// Reflects the part around x: dx 10 with width 20 becomes -30, so the part covers x-30
			// to x-10 instead of x+10 to x+30.
			if (trans == 2)
	          dx = -dx - smallI.w;
			g.drawRegion(imgI, smallI.x, smallI.y, smallI.w, smallI.h, trans, x+dx, y+partFrame.dy, 0,false);
		}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Draws only the parts held in listPartTop, clipping each region to the atlas size before
	 * drawing.
	 */
	public void paintPet(mGraphics g, int idF, int x, int y, int trans,
			mImage imgI) {
		if(imgI==null)	return;
		FrameEff frameE = (FrameEff)listFrame.elementAt(idF);
		mVector p=frameE!=null?frameE.listPartTop:null;
		SmallImage smallI;
		if(frameE!=null){
		try{
		for(int j=0;j<frameE.listPartTop.size();j++){
			PartFrame partFrame=(PartFrame)frameE.listPartTop.elementAt(j);
			smallI=smallImage[partFrame.idSmallImg];
			int dx = partFrame.dx;
			int w=smallI.w;
			int h=smallI.h;
			short xx=smallI.x;
			short xy=smallI.y;
			// A region starting beyond the image edge is moved back to 0 on that axis.
			if (xx >  mImage.getImageWidth(imgI.image))
				xx=0;
			if (xy >  mImage.getImageHeight(imgI.image))
				xy=0;
 			// Width is cut to fit: an image 100 wide with region x 90 and width 20 gives width 10.
 			if(xx+w>  mImage.getImageWidth(imgI.image))	w=mImage.getImageWidth(imgI.image)-xx;
			if(xy+h>  mImage.getImageHeight(imgI.image))	h=mImage.getImageHeight(imgI.image)-xy;
			// The reflection uses the clipped width, so it stays aligned with what is drawn.
			if (trans == 2)	dx = -dx - w;
			switch(partFrame.flip){
			default:
				 g.drawRegion(imgI, xx, xy, w, h, trans, x+dx, y+partFrame.dy, 0,false);	
				break;
			// Flip 1 swaps the direction: trans 2 is drawn as 0 and any other trans as 2.
			case 1:
				 g.drawRegion(imgI, xx, xy, w, h, trans==2?0:2, x+dx, y+partFrame.dy, 0,false);	
				break;
			}
		}
		}catch(Exception e){
			System.out.println("loi dataeff: "+name);
			e.printStackTrace();
		}
				
		}
	}
	/**
	 * Returns the shared list stored under this effect's idimg in Pet.PET_DATA, or a new empty
	 * list when there is none.
	 */
	public mVector getDataPet(){
		mVector	data= new mVector();
		mVector v;
		v= (mVector) Pet.PET_DATA.get(idimg + "");
		if (v != null) {
			return v;
		} 
		return data;
	}
	public Animation getAnim(int action,int deep){
		int x = indexAction2[deep][action];
		return (Animation)listAnima.elementAt(x);
	}

}
