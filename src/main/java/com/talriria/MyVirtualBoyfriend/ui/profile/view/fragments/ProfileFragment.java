/*
 * Shows and edits an existing profile's name and photo. The host supplies the name and photo URI
 * through setters before display. The name is applied when the view is created, and the photo each
 * time the fragment resumes. Tapping the photo opens Cropper.cropImage. getName reads back the
 * live contents of the text field.
 */
package com.talriria.MyVirtualBoyfriend.ui.profile.view.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.talriria.MyVirtualBoyfriend.R;
import com.talriria.MyVirtualBoyfriend.ui.gallery.Cropper;

public class ProfileFragment extends Fragment {

    private EditText profileName;
    private String name;
    private CircularImageView profilePhoto;
    private String profilePhotoUri;
    private TextView profileTitle;
    private View baseView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        baseView = inflater.inflate(R.layout.fragment_profile, container, false);

        profileName = baseView.findViewById(R.id.profileName);
        profileName.setText(name);
        profilePhoto = baseView.findViewById(R.id.profilePhoto);
        profilePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Cropper.cropImage(baseView.getContext());
            }
        });

        return baseView;
    }

    /**
     * Stored only. The value reaches the field in onCreateView, so a call after the view exists
     * does not change what is shown.
     */
    public void setName(String userName) {
        name = userName;
    }

    /**
     * Reads the edited text, not the stored name, so it reflects what the user typed.
     */
    public String getName() {
        return profileName.getText().toString();
    }

    /**
     * Stored only, and applied in onResume.
     */
    public void setProfilePhoto(String imageUri) {
        profilePhotoUri = imageUri;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A URI containing "drawable" shows the bundled new_avatar image. Any other string is
        // parsed and loaded as an image URI.
        if (profilePhotoUri.contains("drawable")) {
            profilePhoto.setImageDrawable(getResources().getDrawable(R.drawable.new_avatar));
        } else {
            profilePhoto.setImageURI(Uri.parse(profilePhotoUri));
        }
    }
}
