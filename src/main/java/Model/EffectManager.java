/*
 * Keeps two shared lists of effects, lowEffects and hiEffects, filled through the static add
 * methods. Each frame a caller runs updateAll, which advances every non-null effect and then
 * clears and drops those flagged isRemove. It then runs paintAll, which draws the rest in list
 * order.
 */
package Model;

import CLib.mGraphics;
import CLib.mVector;

import DrameTro.MainEffect;

public class EffectManager extends mVector
{
    public static EffectManager lowEffects = new EffectManager();
	public static EffectManager hiEffects = new EffectManager();	
    
    public void updateAll()
    {
        // Walking backwards lets removeElementAt shift later entries without skipping the next
        // effect.
        for(int i = this.size() - 1; i >= 0; i--)
        {
            MainEffect effect = (MainEffect) this.elementAt(i);
            if(effect != null)
            { 
                effect.update();
                if(effect.isRemove) {
                    effect.clearData();
                    this.removeElementAt(i);
                }
            }
        }
    }

    public void paintAll(mGraphics mg)
    {        
        for(int i = 0; i < this.size(); i++)
        {
            MainEffect effect = (MainEffect)this.elementAt(i);
            if(effect != null && !effect.isRemove)
            {
                effect.paint(mg);
            }
        }
    }

    public void reMoveAll()
    {
        for(int i = this.size() - 1; i >= 0; i--)
        {
            MainEffect effect = (MainEffect)this.elementAt(i);
            // Null entries are skipped and left in place, both here and in updateAll.
            if(effect != null)
            {
                effect.isRemove = true;
                effect.clearData();
                this.removeElementAt(i);
            }
        }
    }
    public static void addHiEffect(MainEffect effect){
			hiEffects.addElement(effect);
		}	
	
	public static void addLowEffect(MainEffect effect){
		lowEffects.addElement(effect);
		}		
}
