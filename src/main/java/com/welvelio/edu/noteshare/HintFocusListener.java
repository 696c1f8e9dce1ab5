/*
 * Hides an EditText's hint while it has focus. On focus gain the hint text is stashed in the
 * view's tag and cleared, and on focus loss it is restored from that tag.
 */
package com.welvelio.edu.noteshare;

import android.view.View;
import android.widget.EditText;

class HintFocusListener implements View.OnFocusChangeListener {
   HintFocusListener(VideoSearchActivity activity) {
      this.activity = activity;
   }
   
   VideoSearchActivity activity;

   @Override
   public void onFocusChange(View v, boolean hasFocus) {
      EditText input = (EditText) v;
      if (hasFocus) {
         input.setTag(input.getHint().toString());
         input.setHint("");
      } else {
         input.setHint(input.getTag().toString());
      }
   }
   
}
