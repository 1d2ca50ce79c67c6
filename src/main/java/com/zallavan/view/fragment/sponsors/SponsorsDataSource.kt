/*
 * Supplies a fixed catalogue of sponsor entries to a caller asynchronously, through a callback.
 * The caller invokes getSponsors with a Callback implementation and returns at once. The list is
 * built in a coroutine on GlobalScope, which runs on the default background dispatcher because
 * GlobalScope names none. The list is then handed back on the main thread through
 * Callback.onSuccess. No state is kept between calls, so each request builds a fresh list, and
 * there is no error path: the callback has only a success method.
 */
package com.zallavan.view.fragment.sponsors

import com.zallavan.R
import com.zallavan.model.Sponsor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * A Kotlin object, so there is one shared instance and no constructor to call. Callers reach it as
 * SponsorsDataSource.getSponsors(...).
 */
object SponsorsDataSource {

    /**
     * Returns immediately without a result. The list reaches the caller later, when onSuccess runs
     * on the main thread. A caller that calls this twice gets two separate onSuccess calls, each
     * with its own newly built list.
     */
    fun getSponsors(callback: Callback) {
        // GlobalScope is not tied to any screen or lifecycle, so this coroutine runs to completion
        // even if the requesting view has gone away. The callback object stays referenced until
        // onSuccess has run.
        GlobalScope.launch {
            // Each Sponsor is built from four positional arguments: a display name, a description
            // that may contain "\n\n" paragraph breaks, a drawable resource id from R, and a web
            // address. listOf keeps the written order, so the eleven entries appear to the
            // callback in exactly this sequence. To add, remove or reorder sponsors, edit this
            // list; no other code in this file depends on the count.
            val sponsors = listOf(
                Sponsor(
                    "Brightwood Design Studio",
                    "Brightwood Design Studio provides our Long Island and New York clients with designs that effortlessly combine creativity and comfort.",
                    R.drawable.melissa_sacco,
                    "https://brightwood-design.example"
                ),
                Sponsor(
                    "Northfield Lending Partners",
                    "At Northfield Lending Partners, we believe in treating customers the way we would like to be treated. We educate, we advise, and we empower you with mortgage planning tools to help you make informed decisions. We know you need a lot of information before you decide which mortgage broker is right for you, and we’re prepared to give you the information you need. We know that each customer has specific needs, so we strive to meet those specific needs with a wide array of products, investment tools, mortgages and best of all quality service and individual attention.",
                    R.drawable.quintessential_mortgage_group,
                    "https://northfield-lending.example"
                ),
                Sponsor(
                    "Pinecrest Accounting Services",
                    "Pinecrest Accounting Services is an accounting firm specializing in tax preparation and tax planning services to individuals, trusts, estates and small businesses in New York, New Jersey and Connecticut. We believe in treating clients like family, delivering experienced counsel, unmatched preparation, and a friendly personal touch.",
                    R.drawable.rsk_tax,
                    "https://pinecrest-accounting.example"
                ),
                Sponsor(
                    "Delgado Insurance Office",
                    "I have been with in the insurance industry since 2000 and opened the doors to my agency in 2006. I was born in Naples, Italy and moved to Yorktown in 1990. I love the support from people in Mohegan Lake, and I love being here. We have the small-town feel where people know each other and support local businesses, but then we are only 30 minutes away from New York City and all it has to offer.\n\nI am an explorer. Before I attended Pace University to study international business, I enjoyed backpacking all over Europe. Over the span of six months, I saw the most beautiful sights of Italy, Spain, Germany, Poland, the Czech Republic, Greece, Scotland, England, Ireland, Croatia and Switzerland. My favorite sport is soccer. I follow both local and international soccer. I love to cheer loud and proud for the New York City Football Club and Napoli. Last but not least, I enjoy taking my motorcycle for a ride on Bear Mountain.\n\nI am an Allstate agent because I love to help people and I want them to feel protected and cared about. I am thankful for all the support I have received from those in Mohegan Lake, and I would be happy to get to know you. I want people to feel comfortable when they come in and know they will speak with someone who cares and is knowledgeable about insurance. Stop in and I would be happy to help you.",
                    R.drawable.romano_agency,
                    "https://delgado-insurance.example"
                ),
                Sponsor(
                    "Ridgeline Surveying Associates",
                    "Ridgeline Surveying Associates provides multi-disciplinary engineering and land surveying services for all types of projects.\n\nRidgeline Surveying Associates offers 30 years of experience in design and construction in not only residential and commercial projects but also in public works projects.  Ridgeline Surveying Associates is licensed in New York and Connecticut.",
                    R.drawable.mastrogiacomo,
                    "https://ridgeline-surveying.example"
                ),
                Sponsor(
                    "Lumina Skin Clinic",
                    "Claire Whitfield, HC is the owner of Lumina Skin Clinic. Her twist on the name of the spa derives from her European Italian decent with a twist on the word LUMINA which emphasizes her motto; \"That vision and beauty is in the eye of the beholder\". Claire is excited to introduce one of the first mobile laser spas in our area. She hopes to be able to provide you the upmost service whether you are Spa-ing in your own home or at our intimate medspa.",
                    R.drawable.eurowyn_beauty,
                    "https://lumina-skin.example"
                ),
                Sponsor(
                    "Carver & Bellamy Attorneys",
                    "When major life events happen that turn your world upside down, you don't want to scramble to find legal representation. Whether you're going through a divorce or you were charged with a crime, you can rely on Carver & Bellamy Attorneys in White Plains, NY when the going gets tough. We're your life attorneys, which means we'll be by your side for any major situation that requires legal counsel.",
                    R.drawable.faga,
                    "https://carver-bellamy-law.example"
                ),
                Sponsor(
                    "Daniel Reyes - New York Life Insurance Company",
                    "Comprehensive Financial Planning. Investments, Life Insurance, Retirement Planning, College Planning, Estate and Final Expense Planning.",
                    R.drawable.michaelcount,
                    "https://daniel-reyes.example"
                ),
                Sponsor(
                    "Nora Whitaker - Real Estate Salesperson",
                    "One of Nora's greatest assets is her ability to listen to her clients and customers, learning what they need and want. Buying, Selling, Renting or just looking for a consultation about Real Estate, she is there for you every step of the way.\n\nPhone: 914-555-0101",
                    R.drawable.alicia_albano,
                    "https://nora-whitaker.example"
                ),
                Sponsor(
                    "Summit Motor Cars",
                    "Summit Motor Cars:  Buying or leasing a new or used Maserati in NYC has never been easier. Our upfront, transparent pricing policy makes your decision fast, simple, and easy.\n\nProudly serving Elmsford, White Plains, Yonkers, Ardsley, Eastchester, Scarsdale, Bronxville, Port Chester, Rye, Ryebrook, New Rochelle, Briarcliff Manor, Pleasantville, Larchmont, Tarrytown, and all of the towns in Westchester County New York.\n\nPhone: 914-555-0102",
                    R.drawable.maserati,
                    "https://summit-motor-cars.example"
                ),
                Sponsor(
                    "Crestview Auto Gallery",
                    "Crestview Auto Gallery has been providing a top-notch car buying experience for many years, and we plan to continue to provide that service for many more.\n\nOur staff leaves no stone unturned when you walk through our doors, providing you with a complete experience that you will feel comfortable with.\n\nPhone: 917-555-0103",
                    R.drawable.alfaromeo,
                    "https://crestview-auto.example"
                )
            )

            // Deliver the result on the main thread
            launch(Dispatchers.Main) {
                // This launch uses the outer coroutine's scope, so it runs as a child of the
                // background coroutine. The outer job is not complete until this child finishes.
                // Dispatchers.Main is the platform UI thread, which lets the callback touch views
                // directly. onSuccess is called exactly once per getSponsors call, always with the
                // full list.
                callback.onSuccess(sponsors)
            }
        }
    }

    /**
     * Implemented by whoever requests the sponsors, typically the UI that displays them. It has a
     * single method, so in Kotlin it is usually supplied as an object expression.
     */
    interface Callback {
        /**
         * Receives the complete list of eleven entries, in the order they are written above,
         * always on the main thread. The list is read-only as typed, so callers that need to
         * change it should make their own copy.
         */
        fun onSuccess(sponsors: List<Sponsor>)
    }
}
