/*
 * A contract for a dialog that can be displayed through show().
 */
package tw.com.welvavan.barcodesave.Interface;

public interface ChoiceDailogInterface {  

    public void show();  
}
