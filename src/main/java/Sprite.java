import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A picture of up to n frames, kept in sprites[1..n] and drawn centred on (x, y). Riders also keep
 * their race state here.
 */
public class Sprite {
    public Image [] sprites;
    public int x=0,y=0,frame=1,tiempo_frame=0,velocidad=0,posicion=0,posvieja=0,chup=0,hilera=0,num_en_hilera=0;
    public int atacando=0,yvieja=0,tiempo_etapa=0,tiempo_general=0,vaachupar=0,atacmin=0,atacmax=0;
    public boolean sprint=false;

    public Sprite(int n) {
        sprites=new Image[n+1];
    }

    /**
     * Loads frame i from a resource. A missing picture leaves the frame empty.
     */
    public void addFrame(int i,String fichero) {
        try { sprites[i]=Image.createImage(fichero); } catch (Exception e) {}
    }

    public void draw(Graphics g) {
        g.drawImage(sprites[frame],x,y,Graphics.HCENTER|Graphics.VCENTER);
    }
}
