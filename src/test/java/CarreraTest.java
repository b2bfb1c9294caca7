/*
 * Runs one race that all three tests share through the static canvas, built once before them, and
 * checks speed control, eating, collapse and the intermediate sprint's prize. The tests change the
 * shared race directly. The second test puts food, energy and collapse back at its end, so a fit
 * rider is left for whichever test runs next.
 */
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CarreraTest {
    static SSCanvas c;

    @BeforeClass
    public static void carrera() throws Exception {
        c=Juego.menu();
        Juego.carrera(c);
    }

    @Test
    public void derechaAceleraPasoAPasoHasta20EIzquierdaFrena() throws Exception {
        int derecha=c.getKeyCode(Juego.DERECHA),izquierda=c.getKeyCode(Juego.IZQUIERDA);
        c.keyPressed(derecha);
        int visto=c.scroll;
        long fin=System.currentTimeMillis()+5000;
        // The test thread reads scroll as fast as it can while right is held, and it must never
        // rise by more than 1 between two reads. After five more frames it must still be 20.
        while(c.scroll<20&&System.currentTimeMillis()<fin) {int s=c.scroll;assertTrue("from "+visto+" to "+s,s-visto<=1);visto=s;}
        Juego.frames(c,5);
        assertEquals(20,c.scroll);
        c.keyReleased(derecha);
        c.keyPressed(izquierda);
        // Holding left brings scroll down to 0, and three more frames show it stays there.
        Juego.hasta(c,"stopped",()->c.scroll==0);
        Juego.frames(c,3);
        assertEquals(0,c.scroll);
        c.keyReleased(izquierda);
    }

    @Test
    public void pasarElLimiteGastaUnaRacionYSinNingunaElCiclistaPeta() throws Exception {
        c.comida=2;
        // Energy past peta with two rations: one ration is eaten, spent energy falls to at most
        // half of peta (the test allows 100 more), and petando stays 0.
        c.energia_gastada=c.peta+100;
        Juego.hasta(c,"a ration eaten",()->c.comida==1);
        assertTrue(c.energia_gastada<=c.peta/2+100);
        assertEquals(0,c.petando);

        c.comida=0;
        c.scroll=15;
        c.energia_gastada=c.peta+100;
        // With no rations left, the same excess sets petando.
        Juego.hasta(c,"collapse",()->c.petando>0);
        int derecha=c.getKeyCode(Juego.DERECHA);
        // While collapsed, holding right reaches only scroll 5 and stays there.
        c.keyPressed(derecha);
        Juego.hasta(c,"speed 5",()->c.scroll==5);
        Juego.frames(c,5);
        assertTrue(c.petando>0);
        assertEquals(5,c.scroll);
        c.keyReleased(derecha);
        c.comida=2;c.energia_gastada=0;c.petando=0;
    }

    @Test
    public void laMetaVolantePagaSegunElPuestoDelJugador() throws Exception {
        // Prize by the player's place at the sprint: 10, 6, 3, and 0 for fourth.
        int [] premio={0,10,6,3,0};
        for(int puesto=1;puesto<=4;puesto++) {
            // Riders 2 to puesto are set 3000 past the halfway mark, so for puesto 3 riders 2 and
            // 3 are ahead and the player crosses third. The others sit at 0.
            for(int w=2;w<=9;w++) {c.ciclistas[w].posicion=w<=puesto ? c.distancia_meta/2+3000 : 0;c.ciclistas[w].velocidad=7;}
            c.dinero_ganado=0;c.metavolante_pasada=0;c.scroll=10;
            // The player is placed 5 short of distancia_meta/2 and crosses it at speed 10.
            c.ciclistas[1].posicion=c.distancia_meta/2+5;
            Juego.hasta(c,"the sprint",()->c.metavolante_pasada==1);
            assertEquals("place "+puesto,premio[puesto],c.dinero_ganado);
        }
    }
}
