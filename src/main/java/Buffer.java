import java.io.IOException;
import java.io.Reader;

/**
 * Reads text line by line, since CLDC has no BufferedReader.
 */
public class Buffer {
    private Reader lector;

    public Buffer(Reader lector) {
        this.lector=lector;
    }

    /**
     * Returns the next line without its \n or \r\n, or null at the end of the stream.
     */
    public String readLine() throws IOException {
        int c=lector.read();
        if(c==-1) return null;
        StringBuffer linea=new StringBuffer();
        while(c!=-1&&c!='\n') {linea.append((char)c);c=lector.read();}
        if(linea.length()>0&&linea.charAt(linea.length()-1)=='\r') linea.setLength(linea.length()-1);
        return linea.toString();
    }
}
