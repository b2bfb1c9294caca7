/*
 * Finishes stage 1 with the player third and checks the stage table, the overall table, and that
 * the prizes are added to dinero_total just once.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class EtapaTest {
    @Test
    public void alCruzarLaMetaSeClasificanLosNueveYSePagaUnaVez() throws Exception {
        SSCanvas c=Juego.menu();
        Juego.carrera(c);
        // Two riders are put past the line ahead of the player, who can then place no better than
        // third.
        c.ciclistas[2].posicion=c.distancia_meta+1;c.ciclistas[3].posicion=c.distancia_meta+1;
        Juego.hasta(c,"two riders across",()->c.clasificacion_etapa[2]!=0);
        // The player is 80 short of the line, so the stage table, fase 2, comes soon.
        c.ciclistas[1].posicion=c.distancia_meta-80;
        Juego.fase(c,2);
        Juego.frames(c,2);
        boolean [] colocado=new boolean[10];
        // Each of the nine places holds a different rider from 1 to 9, and the times never
        // decrease.
        for(int p=1;p<=9;p++) {
            int r=c.clasificacion_etapa[p];
            assertTrue("place "+p+" rider "+r,r>=1&&r<=9&&!colocado[r]);
            colocado[r]=true;
            if(p>1) assertTrue("time of place "+p,c.tiempo_etapa[p]>=c.tiempo_etapa[p-1]);
        }
        assertEquals(1,c.clasificacion_etapa[3]);
        // At this point dinero_ganado holds only the 3 for third at the sprint.
        assertEquals(3,c.dinero_ganado);

        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,3);
        Juego.frames(c,2);
        // In the overall table the leader's time is 0 and the others follow in order.
        assertEquals(0,c.tiempo_general[1]);
        for(int p=2;p<=9;p++) assertTrue(c.tiempo_general[p]>=c.tiempo_general[p-1]);

        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,4);
        // Ten frames in the shop would show any second addition.
        Juego.frames(c,10);
        // The sprint's 3 and 18 for third place on the stage.
        assertEquals(21,c.dinero_total);
    }
}
