/*
 * Lets the user rename the preset slot Common.UserGroup and stores the name as GBK bytes in
 * Data.receive_sys.UserGroup. initView fills the edit box with the stored name, or with the Preset
 * label plus the slot number. It installs an input filter that caps the text at 13 width units and
 * places the cursor at the end. Save first checks hasUserName, then writes the bytes through
 * saveUserGroup, calls effectSaveListener(0, true) if a listener is set, and cancels the dialog.
 * Cancel only closes. A stored name occupies at most 13 bytes, is padded with zeros and never ends
 * in half of a double-byte character.
 */
package dialogFragment;

import DataStructure.Data;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dsp.hy.R;

import comon.Common;

import dataGeneral.ManageUtil;

import java.io.UnsupportedEncodingException;

@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
public class effectSaveDialogFragment extends DialogFragment {

	private Button btn_cancel, btn_save;
	private EditText editText;
	private static Context mContext;
	private EffectOpertionDialogFragmentClickListener effectOperationListener;
	private Toast mToast;
	// Limit in width units for the input filter, where a non-ASCII character counts as two; it
	// matches the 13 name bytes that saveUserGroup keeps.
	private final int maxLen = 13;

	private void initClick() {

		btn_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// With no visible character, save does nothing and the dialog stays open.
				if (hasUserName()) {
					saveUserGroup(Common.UserGroup);

					if (getEffectOperationListener(effectSaveDialogFragment.this) != null) {
						getEffectOperationListener(effectSaveDialogFragment.this)
								.effectSaveListener(0, true);
					}
					getDialog().cancel();

				}
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getDialog().cancel();
			}
		});
	}

	private void initData() {

	}

	private void initView(View view) {
		btn_cancel = (Button) view.findViewById(R.id.id_b_cancle);
		btn_save = (Button) view.findViewById(R.id.id_b_save);
		editText = (EditText) view.findViewById(R.id.id_et_username_edit);

		// A slot that ManageUtil reports as holding a name shows that name decoded from GBK.
		// Otherwise the text is the Preset string followed by the slot number, for example 3 for
		// slot 3.
		if (ManageUtil
				.checkUserGroupByteNull(Data.receive_sys.UserGroup[Common.UserGroup])) {
			editText.setText(ManageUtil
					.getGBKString(Data.receive_sys.UserGroup[Common.UserGroup]));
		} else {

			editText.setText(getResources().getString(R.string.Preset)
					+ Common.UserGroup);
		}
		editText.setFilters(new InputFilter[] { filter });
		editText.setFilters(new InputFilter[] { filter });
		Selection.setSelection(editText.getText(), editText.getText()
				.toString().length());
	}

	// Returns true only when the text holds at least one character with code 33 or above, so empty
	// text, or text of spaces and control characters alone, is rejected.
	public boolean hasUserName() {
		String text = String.valueOf(editText.getText());
		if (text.length() >= 1) {
			boolean hasChar = false;
			for (int i = 0; i < text.length(); i++) {
				int c = text.charAt(i);
				if (c >= 33) {
					hasChar = true;
				}
			}
			return hasChar;
		}
		return false;
	}

	/**
	 * 将用户编辑的字符串保存到存储结构
	 * */
	public void saveUserGroup(int userGroup) {
		String name = String.valueOf(editText.getText());
		byte nameBytes[] = null;
		try {
			nameBytes = name.getBytes("GBK");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// Entries 0 to 14 are cleared first, so bytes of a longer earlier name cannot remain after
		// the new one.
		for (int i = 0; i < 15; i++) {
			Data.receive_sys.UserGroup[userGroup][i] = 0;
		}
		if (nameBytes.length > 13) {
			int charnum = 0;
			for (int i = 0; i < 13; i++) {
				Data.receive_sys.UserGroup[userGroup][i] = (char) nameBytes[i];
				// Bytes of 160 or more are counted as halves of double-byte characters. Seven such
				// characters give 14 bytes; the 13 kept hold six whole characters plus one lone
				// first byte. charnum is then 13 and odd, so byte 12 is cleared below and the name
				// ends after 12 bytes.
				if ((nameBytes[i] & 0X000000FF) >= 160) { // 中文字符
					charnum++;
				}
			}
			if (charnum % 2 == 1 && Data.receive_sys.UserGroup[userGroup][12] >= 160) { // 是汉字，所以要删除
				Data.receive_sys.UserGroup[userGroup][12] = 0;
			}

		} else {
			for (int i = 0; i < nameBytes.length; i++) {
				Data.receive_sys.UserGroup[userGroup][i] = (char) nameBytes[i];
			}
		}

		// 去掉末尾的空格
		int len = 13;
		// The scan starts at index 12 and stops at the first non-space. Trailing spaces are
		// therefore removed only from a name that fills all 13 bytes; a shorter name already ends
		// in zeros there and keeps its spaces.
		for (int i = len - 1; i >= 0; i--) {
			if (Data.receive_sys.UserGroup[userGroup][i] == 32) {
				len--;
			} else {
				break;
			}
		}
		for (int i = len; i <= 12; i++) {
			Data.receive_sys.UserGroup[userGroup][i] = 0;
		}
	}

	private InputFilter filter = new InputFilter() {

		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			int dlen = 0;
			int i = 0;

			// Units already in the field are counted, ASCII as one and others as two, stopping
			// once the count passes maxLen. Text about to be replaced (dstart..dend) is skipped.
			for (i = 0; i < dest.length() && dlen <= maxLen; i++) {
				if (i >= dstart && i < dend) continue;
				char c = dest.charAt(i);
				if (c < 128) {
					dlen++;
				} else {
					dlen += 2;
				}
			}
			if (dlen > maxLen) {
				return dest.subSequence(0, i - 1);
			}
			int slen = 0;
			for (i = 0; i < source.length() && (dlen + slen) <= maxLen; i++) {
				char c = source.charAt(i);
				if (c < 128) {
					slen = slen + 1;
				} else {
					slen = slen + 2;
				}
			}
			if ((slen + dlen) > maxLen) {

				// Source is cut before the character that pushed the total past 13. With 11 units
				// in the field, one Chinese character makes 13 and is accepted whole. Another
				// character then gives 14 with i at 1, and the empty result rejects the input.
				return source.subSequence(0, i - 1);
			} else {
				return source.subSequence(0, i);
			}
		}
	};

	public static EffectOpertionDialogFragmentClickListener getEffectOperationListener(
			effectSaveDialogFragment effectSave) {
		return effectSave.effectOperationListener;
	}

	public interface EffectOpertionDialogFragmentClickListener {
		void effectSaveListener(int menuType, boolean level);
	}

	public void effectOperationDialogFragmentChangeListener(
			EffectOpertionDialogFragmentClickListener effectOperationListener) {
		this.effectOperationListener = effectOperationListener;
	}

	private boolean checkUserGroupByteNull(int userGroupName[]) {
		for (int i = 0; i < 15; i++) {
			if (userGroupName[i] != 0) {
				return true;
			}
		}
		return false;
	}

	private String getGBKString(int userGroupName[]) {

		byte buffer[] = new byte[16];
		for (int i = 0; i < 16; i++) {
			buffer[i] = 0;
		}
		String str = null;

		int len = 0;
		for (int i = 0; i < 13; i++) {
			if (userGroupName[i] != 0) {
				buffer[i] = (byte) userGroupName[i];
				len++;
			}
		}
		try {
			byte nameBytes[] = new byte[len];

			for (int i = 0; i < len; i++) {
				nameBytes[i] = buffer[i];
			}
			str = new String(nameBytes, "GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));

		mContext = getActivity().getApplicationContext();

		View view = inflater.inflate(R.layout.clb_user_gopt_save_dialog,
				container, false);
		initView(view);
		initData();
		initClick();
		return view;
	}

}
