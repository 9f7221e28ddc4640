/*
 * `Assert` prints `TAG` and throws a `RuntimeException` with it when `expr` is false and `NDEBUG`
 * is true, its default. Setting `NDEBUG` false turns every check off.
 */
package com.tencent.gamestation.appstore.main;

public class VinsonAssertion{
    public  static boolean NDEBUG = true;
    private static void printStack(String message){
        Throwable t = new Throwable(message);
        t.printStackTrace();
    }
    
    public static void Assert(boolean expr ,String TAG)
    {
        if(NDEBUG == true)
        {
            if(expr == false)
            {
                System.out.println("VinsonAssertion:"+TAG);
                throw new RuntimeException(TAG);
            }
        }
    }
}
