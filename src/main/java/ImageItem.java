import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class ImageItem extends ContentItem {
	private Image img;
	
	public ImageItem(){}
	
	public void init(int screenWidth, int screenHeight, String title, String fields, int y){
		this.x = screenWidth;
		this.spacing = screenHeight;
		this.y = y;
		int cnt2 = 0;
		
		// Fields are comma-terminated: x offset, top margin and image name; the last field needs a
		// trailing comma to be read.
		while (fields.indexOf(",") != -1){
			String field = fields.substring(0, fields.indexOf(","));
			fields = fields.substring(fields.indexOf(",")+1); 
			
			switch(cnt2){
			case 0: //x offset, kept in width
				this.width = Integer.parseInt(field);
				break;
			case 1: //Top margin
				topMargin = Integer.parseInt(field);
				// The top margin moves y down and is also counted in getHeight.
				this.y += topMargin;
				break;
			case 2:
				img = ImageLoader.loadImage(field);
				height = img.getHeight();
				break;
			}
			cnt2++;
		}	
	}
	
	public void paint(Graphics g){
		g.drawImage(img, drawX + width, y, 0);
	}

	public int getHeight(){
		return height + topMargin;
	}
}
