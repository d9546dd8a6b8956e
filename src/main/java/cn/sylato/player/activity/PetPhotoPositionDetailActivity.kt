package cn.sylato.player.activity

import android.os.Bundle

import cn.sylato.base.BaseSingleActivity
import cn.sylato.player.bean.PetPhotoPositionData
import cn.sylato.player.databinding.ActivityPetPhotoPositionDetailBinding

import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One photo of the pet photo map, large, with the time it was taken. The photo list passes the
 * tapped item as JSON under "pet_photo_position_detail".
 */
class PetPhotoPositionDetailActivity : BaseSingleActivity() {
    private lateinit var binding: ActivityPetPhotoPositionDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityPetPhotoPositionDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)
        binding.back.setOnClickListener { finish() }

        val json = intent.getStringExtra("pet_photo_position_detail") ?: return
        val data = GsonUtils.fromJson(json, PetPhotoPositionData::class.java) ?: return
        val item = data.item
        // The large picture where the server has one, else the small one.
        val url = if (!item.hd_img_url.isNullOrEmpty()) item.hd_img_url else item.img_url
        Glide.with(this).load(url).into(binding.image)
        item.et_utc?.let {
            binding.time.text = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(it * 1000))
        }
    }
}
