/*
 * Types names on the score screen, fase 101, with phone keys that cycle through letters. The right
 * soft key deletes, and the left stores the entry in the sorted table. A place worse than every
 * entry is not stored.
 */
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class PuntosTest {
    /** The typed name, without the blinking cursor. */
    static String nombre(SSCanvas c) {
        String p=c.palabra;
        return p.endsWith("_") ? p.substring(0,p.length()-1) : p;
    }

    @Test
    public void escribirElNombreYGuardarElPuestoEnOrden() throws Exception {
        SSCanvas c=Juego.menu();
        // The player ended third overall.
        c.clasificacion_general[1]=2;c.clasificacion_general[2]=3;c.clasificacion_general[3]=1;
        c.escribiendo=1;c.fase=101;
        Juego.fase(c,101);
        // After a letter is deleted at once, the same key starts a new letter.
        Juego.tecla(c,57);
        Thread.sleep(1100);
        Juego.tecla(c,50);
        Juego.tecla(c,Juego.SOFT_DERECHA);
        Juego.hasta(c,"a letter deleted",()->nombre(c).equals("w"));
        Juego.tecla(c,50);
        assertEquals("wa",nombre(c));
        // Two deletes empty the name.
        Juego.tecla(c,Juego.SOFT_DERECHA);Juego.tecla(c,Juego.SOFT_DERECHA);
        Juego.hasta(c,"the name deleted",()->nombre(c).isEmpty());
        Thread.sleep(1100);
        // Three quick presses of 50 cycle a, b, c in one place.
        Juego.tecla(c,50);Juego.tecla(c,50);Juego.tecla(c,50);
        assertEquals("c",nombre(c));
        Thread.sleep(1100);
        // After the pause, the same key adds a new "a".
        Juego.tecla(c,50);
        assertEquals("ca",nombre(c));
        Juego.tecla(c,Juego.SOFT_DERECHA);
        Juego.hasta(c,"a letter deleted",()->nombre(c).equals("c"));
        // Keys 51 and 52 alternate, so each press starts a new letter at once, d or g. The name
        // stops at 15 characters and maximo_palabra_alcanzado is set.
        for(int i=0;i<16;i++) Juego.tecla(c,i%2==0 ? 51 : 52);
        assertEquals("cdgdgdgdgdgdgdg",nombre(c));
        assertEquals(1,c.maximo_palabra_alcanzado);
        // Deleting one letter clears the flag.
        Juego.tecla(c,Juego.SOFT_DERECHA);
        Juego.hasta(c,"a letter deleted",()->nombre(c).length()==14);
        assertEquals(0,c.maximo_palabra_alcanzado);

        Juego.tecla(c,Juego.SOFT_IZQUIERDA);
        Juego.hasta(c,"the score stored",()->c.escribiendo==0);
        // The new score 3 goes after the older entry with score 3, at index 3. The entries below
        // move down one, so "el7" is now last and the old last entry is dropped.
        assertArrayEquals(new int[]{0,2,3,3,4,5,6,7,8},c.puntos);
        assertEquals("cdgdgdgdgdgdgd",c.palabras[3]);
        assertEquals("el2",c.palabras[2]);
        assertEquals("el7",c.palabras[8]);

        // Ninth overall is worse than every entry, and is not stored.
        c.clasificacion_general[3]=4;c.clasificacion_general[9]=1;
        c.escribiendo=1;
        Juego.tecla(c,54);
        Juego.tecla(c,Juego.SOFT_IZQUIERDA);
        Juego.hasta(c,"the score refused",()->c.escribiendo==0);
        // The table and its last name are unchanged.
        assertArrayEquals(new int[]{0,2,3,3,4,5,6,7,8},c.puntos);
        assertEquals("el7",c.palabras[8]);

        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,59);
    }
}
