// Part of the sign-in stand-ins (Google Sign-In and Facebook login, see their README entries): the
// screen where the person types the account's name and email, handed back as the screen's result
// under the extras "name" and "email".
package standin;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class AccountForm {
    public static void show(Activity activity, String action) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText name = new EditText(activity);
        name.setHint("Name");
        EditText email = new EditText(activity);
        email.setHint("Email");
        Button ok = new Button(activity);
        ok.setText(action);
        ok.setOnClickListener(v -> {
            activity.setResult(Activity.RESULT_OK, new Intent()
                    .putExtra("name", name.getText().toString().trim())
                    .putExtra("email", email.getText().toString().trim()));
            activity.finish();
        });
        layout.addView(name);
        layout.addView(email);
        layout.addView(ok);
        activity.setContentView(layout);
    }
}
