import javax.microedition.lcdui.Graphics;

/**
 * A one-frame picture drawn with its top-left corner at (x, y), for the menu backgrounds.
 */
public class Sprit extends Sprite {
    public Sprit(int n) {
        super(n);
    }

    public void draw(Graphics g) {
        g.drawImage(sprites[1],x,y,Graphics.LEFT|Graphics.TOP);
    }
}
