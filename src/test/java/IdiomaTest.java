/*
 * Checks that the language list loads the chosen file into str, line for line: English on the way
 * to the menu, then Spanish chosen from the options.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;

public class IdiomaTest {
    /** The file's lines as fase 81 should have put them in str. */
    static String [] fichero(String nombre) throws Exception {
        // BufferedReader drops \n and \r\n as Buffer does, so the arrays must match entry by
        // entry, including the nulls after the last line.
        String [] str=new String[92];
        BufferedReader r=new BufferedReader(new InputStreamReader(IdiomaTest.class.getResourceAsStream(nombre),"UTF-8"));
        int i=0;
        for(String l=r.readLine();l!=null;l=r.readLine()) str[i++]=l;
        return str;
    }

    @Test
    public void laListaCargaElIdiomaElegidoYDesdeOpcionesOtro() throws Exception {
        SSCanvas c=Juego.menu();
        // The English entry is number 5 on the list and becomes idioma 5.
        assertEquals(5,c.posicion_indicador_idioma);
        assertEquals(5,c.idioma);
        assertArrayEquals(fichero("/english.txt"),c.str);

        // Two rights and fire open the options, fase 70, and two downs reach the language entry.
        Juego.accion(c,Juego.DERECHA);
        Juego.accion(c,Juego.DERECHA);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,70);
        Juego.accion(c,Juego.ABAJO);
        Juego.accion(c,Juego.ABAJO);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,80);
        // Four ups go from entry 5 to entry 1.
        for(int i=0;i<4;i++) Juego.accion(c,Juego.ARRIBA);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,70);
        assertEquals(1,c.idioma);
        assertArrayEquals(fichero("/espanol.txt"),c.str);
    }
}
